/*
 * A timer task that, when it fires, hides the connecting layout on the activity's UI thread,
 * whatever the state of the sync.
 */
package cloud.gaming.client.ui;

import com.gartaren.remotrcloud.activities.ConnectionActivity;

import java.util.TimerTask;

/**
 * Hides the connecting layout when the streamer has not reported a finished sync in time.
 */
public class ConnectingTimeoutTask extends TimerTask {
    public final ConnectionActivity activity;

    public ConnectingTimeoutTask(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's thread, so the view change is passed to the UI thread.
        activity.runOnUiThread(() -> ConnectionActivity.hideConnectingLayoutOf(activity));
    }
}
