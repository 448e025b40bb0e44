/*
 * Holds running sums and counts in one process-wide instance: writers add to them as events
 * happen, and readers turn them into averages and a summary line. The averages divide a sum by its
 * count, so they give 0 before anything has been recorded. Because the fields are zeroed once a
 * second, the byte total equals bytes per second, which getSummary turns into kbit/s.
 */
package cloud.gaming.client.util;

import java.util.Locale;
import java.util.Timer;

/**
 * Counters of the running stream, written by the network, decoder and audio threads and read and
 * zeroed once a second by the play screen, so every figure covers the last second.
 */
public class PerformanceStats {

    /**
     * Created eagerly, so every thread that calls getInstance gets the same object with no
     * locking.
     */
    private static final PerformanceStats INSTANCE = new PerformanceStats();

    public volatile long videoDecodeTimeSum;
    public volatile long videoDecodeCount;
    public volatile long audioDecodeTimeSum;
    public volatile long audioDecodeCount;
    public volatile long bytesReceived;
    public volatile long packetsReceived;
    public volatile long pingSum;
    public volatile long pingCount;
    public volatile int framesReceived;
    public volatile int framesDecoded;
    public volatile int framesDropped;
    public Timer timer;

    public static PerformanceStats getInstance() {
        return INSTANCE;
    }

    public long getAverageVideoDecodeLatency() {
        // The count is read once into a local, so the zero check and the division use the same
        // value even if another thread writes between them.
        long count = videoDecodeCount;
        return count == 0 ? 0 : videoDecodeTimeSum / count;
    }

    public long getAverageAudioDecodeLatency() {
        long count = audioDecodeCount;
        return count == 0 ? 0 : audioDecodeTimeSum / count;
    }

    public long getAveragePing() {
        long count = pingCount;
        // A sum of 120 ms over 10 pongs gives 12 ms; any remainder is dropped by integer division.
        return count == 0 ? 0 : pingSum / count;
    }

    /** One line for the performance monitor, e.g. "60 fps | 0 dropped | 8000 kbit/s | 12 ms". */
    public String getSummary() {
        // 1,000,000 bytes in the last second gives 1,000,000 * 8 / 1000 = 8000 kbit/s.
        return String.format(Locale.US, "%d fps | %d dropped | %d kbit/s | %d ms",
                framesDecoded, framesDropped, bytesReceived * 8 / 1000, getAveragePing());
    }
}
