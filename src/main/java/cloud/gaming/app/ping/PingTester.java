/*
 * Produces a ping test as a Flowable of samples that the result handler reads in order.
 */
package cloud.gaming.app.ping;

import app.common.core.api.ApiService;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * Times SAMPLES calls of the backend's ping, one every INTERVAL_MS, and emits each as it returns;
 * a failed call ends the test with a sample out of sequence (index -1), which the result handler
 * reports as its error.
 */
public class PingTester {

    public static final int SAMPLES = 15;
    public static final long INTERVAL_MS = 200;

    public final ApiService api;

    public PingTester(ApiService api) {
        this.api = api;
    }

    public Flowable<PingSample> runTest() {
        // concatMap runs the steps one after another, so each 200 ms wait starts after the
        // previous call returns and samples arrive in index order. Any error is replaced by the
        // index -1 sample, and then the stream completes.
        return Flowable.range(0, SAMPLES).concatMap(index -> Flowable.timer(index == 0 ? 0 : INTERVAL_MS, TimeUnit.MILLISECONDS)
                .flatMapSingle(tick -> sample(index))).onErrorReturnItem(new PingSample(-1, 0L, ""));
    }

    public Single<PingSample> sample(int index) {
        return Single.defer(() -> {
            // defer takes the start time when the Single is subscribed, not when it is built.
            long start = System.nanoTime();
            return api.pingResponse().map(response -> {
                String region = response.headers().get("X-Region");
                return new PingSample(index, (System.nanoTime() - start) / 1_000_000L, region == null ? "" : region);
            });
        });
    }
}
