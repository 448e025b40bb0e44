/*
 * Reduces a list of round-trip times to three numbers and hands them to the result callback. A
 * null or empty list calls the error callback instead.
 */
package cloud.client.core.util;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Sums up the round trips of a connection test: the average in ms, the first sample and the number of
 * samples go to onResult; a test without samples goes to onError.
 */
public class ConnectionTester {

    private final Function3<Integer, Integer, Integer, Unit> onResult;
    private final Function1<Throwable, Unit> onFailure;
    private final Function0<Unit> onError;

    public ConnectionTester(Function3<Integer, Integer, Integer, Unit> onResult, Function1<Throwable, Unit> onFailure,
                            Function0<Unit> onError) {
        this.onResult = onResult;
        this.onFailure = onFailure;
        this.onError = onError;
    }

    public void onResult(List<Long> roundTrips) {
        if (roundTrips == null || roundTrips.isEmpty()) {
            onError.invoke();
            return;
        }
        long total = 0;
        for (Long millis : roundTrips) {
            total += millis;
        }
        // The average is a truncated long division. Samples 30 and 41 sum to 71 and give 35, with
        // 30 as the first sample and 2 as the count.
        onResult.invoke((int) (total / roundTrips.size()), roundTrips.get(0).intValue(), roundTrips.size());
    }
}
