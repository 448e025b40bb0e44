/*
 * Tracks a current level that packet loss pushes down one step at a time and a quiet period lets
 * climb back toward the target. Each change is passed to the listener with the new level, and all
 * methods are synchronized, so the UDP thread and the settings path can call them together. The
 * listener runs on the caller's thread while the lock is held.
 */
package cloud.gaming.client.util;

/**
 * Stream quality, levels 1 to 6. Packet loss lowers the current level by one; after a loss-free
 * window it climbs back, one level at a time, to the target level. The limit (the user's setting)
 * caps both.
 */
public class QualityController {

    public interface Listener {
        void onBitrateChangeRequested(int quality);
    }

    public static final int MIN_QUALITY = 1;
    public static final int MAX_QUALITY = 6;
    public static final long RECOVERY_WINDOW_MS = 10000;

    public final Listener listener;
    /**
     * Both start at 3; nothing shown here raises targetQuality, so recovery climbs back to 3 at
     * most unless the field is set from outside.
     */
    public int currentQuality = 3;
    public int targetQuality = 3;
    public int qualityLimit = MAX_QUALITY;
    private long lastChange;

    public QualityController(Listener listener) {
        this.listener = listener;
    }

    /** Takes a level (1-6) or the saved bitrate setting in kbps (500-15500, 2500 kbps a level). */
    public synchronized void setQualityLimit(int limit) {
        if (limit > MAX_QUALITY) {
            // 8000 kbps gives 8000 / 2500 + 1 = 4, and 15500 gives 7, which is then clamped to 6;
            // values from 1 to 6 are taken as levels unchanged.
            limit = limit / 2500 + 1;
        }
        qualityLimit = Math.max(MIN_QUALITY, Math.min(MAX_QUALITY, limit));
        // Current and target are only lowered to fit the new cap, never raised, and the listener
        // is not told here.
        currentQuality = Math.min(currentQuality, qualityLimit);
        targetQuality = Math.min(targetQuality, qualityLimit);
    }

    /** Called on packet loss. */
    public synchronized void lowerQuality(long now) {
        // The clock restarts even at level 1, so ongoing loss keeps postponing recovery although
        // the level cannot drop further.
        lastChange = now;
        if (currentQuality > MIN_QUALITY) {
            currentQuality--;
            listener.onBitrateChangeRequested(currentQuality);
        }
    }

    /** Called regularly; raises the level by one when no loss was seen for the recovery window. */
    public synchronized void raiseQualityIfStable(long now) {
        // lastChange starts at 0, so the first stable check can raise at once; after a loss at
        // 10:00.000 the next raise comes no earlier than 10:10.000, one level per window.
        if (currentQuality < targetQuality && now - lastChange >= RECOVERY_WINDOW_MS) {
            lastChange = now;
            currentQuality++;
            listener.onBitrateChangeRequested(currentQuality);
        }
    }
}
