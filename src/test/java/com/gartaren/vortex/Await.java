/*
 * Polls a condition up to 500 times, and each round sleeps 20 ms of real time and advances the
 * paused main looper by 20 ms. Background threads and main-thread callbacks both move forward;
 * after about 10 seconds it fails with "timed out".
 */
package com.gartaren.vortex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work on background threads (Rx io, sockets, stand-in servers) while the main looper's clock keeps pace. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
