/*
 * Takes a ping test's samples one at a time into a list whose size must equal the next expected
 * index. Each accepted sample reports progress, and the SAMPLES-th one triggers the summary. A gap
 * or the -1 sample empties the list and calls the error callback.
 */
package cloud.gaming.app.util;

import cloud.gaming.app.ping.PingSample;
import cloud.gaming.app.ping.PingTester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Collects the samples of a ping test, reports progress after each, and once all have arrived the
 * summary (with the average and the minimum). A sample out of sequence is an error and restarts
 * the collection.
 */
public class PingResultHandler {

    public final Function3<Integer, Integer, PingSummary, Unit> onResult;
    public final Function1<Integer, Unit> onProgress;
    public final Function0<Unit> onError;
    public final List<PingSample> samples = new ArrayList<>();

    public PingResultHandler(Function3<Integer, Integer, PingSummary, Unit> onResult, Function1<Integer, Unit> onProgress,
                             Function0<Unit> onError) {
        this.onResult = onResult;
        this.onProgress = onProgress;
        this.onError = onError;
    }

    public void handle(PingSample sample) {
        // Index 0 starts a new test, so samples left from an earlier run are dropped before the
        // sequence check.
        if (sample.index == 0) {
            samples.clear();
        }
        // The -1 failure sample always fails this check, because the list size is never negative.
        // A skipped or repeated index fails it too.
        if (sample.index != samples.size()) {
            samples.clear();
            onError.invoke();
            return;
        }
        samples.add(sample);
        onProgress.invoke(sample.index + 1);
        if (samples.size() == PingTester.SAMPLES) {
            PingSummary summary = summarize(samples);
            // Passes the rounded average, the lowest single ping and the full summary.
            onResult.invoke(summary.average, Collections.min(summary.pings), summary);
        }
    }

    public static PingSummary summarize(List<PingSample> samples) {
        PingSummary summary = new PingSummary();
        summary.pings = new ArrayList<>();
        summary.region = "";
        long total = 0;
        for (PingSample sample : samples) {
            summary.pings.add((int) sample.millis);
            total += sample.millis;
            // The last sample that names a region wins; the region stays empty when none does.
            if (!sample.region.isEmpty()) {
                summary.region = sample.region;
            }
        }
        // Rounded, not truncated: pings 40, 45 and 43 total 128, and 128 / 3 = 42.67 becomes 43.
        summary.average = (int) Math.round((double) total / samples.size());
        long differences = 0;
        for (int i = 1; i < summary.pings.size(); i++) {
            int difference = Math.abs(summary.pings.get(i) - summary.pings.get(i - 1));
            differences += difference;
            summary.maxDifference = Math.max(summary.maxDifference, difference);
        }
        // Measures the steps between neighbours. For 40, 45, 43 the steps are 5 and 2, so the
        // largest is 5 and the average is 7 / 2 = 3.5, rounded to 4; a single ping gives 0.
        summary.averageDifference = summary.pings.size() > 1 ? (int) Math.round((double) differences / (summary.pings.size() - 1)) : 0;
        return summary;
    }
}
