/*
 * Runs on the poll timer's thread. It fetches the next hint from the screen's monitor and passes
 * only non-empty text to postHint.
 */
package cloud.client.core.ui;

import java.util.TimerTask;

import cloud.client.core.util.monitor.StatusMonitor;

import com.gartaren.remotrcloud.activities.AwaitingActivity;

/**
 * One tick of the waiting screen's poll timer: asks the monitor for a hint and hands a non-empty one to
 * the screen. A failed or cancelled poll just waits for the next tick.
 */
public class StatusPollTask extends TimerTask {

    private final AwaitingActivity activity;

    public StatusPollTask(AwaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StatusMonitor monitor = activity.getConnectionMonitor();
        // No monitor yet, so this tick does nothing.
        if (monitor == null) {
            return;
        }
        // An uncaught exception would end the Timer's thread and every later tick, so all
        // exceptions from the poll are swallowed.
        try {
            String hint = monitor.poll();
            if (hint != null && !hint.isEmpty()) {
                activity.postHint(hint);
            }
        } catch (Exception ignored) {
            // the next tick tries again
        }
    }
}
