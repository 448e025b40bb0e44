/*
 * Reacts to the in-game menu opening or closing: while it is open the pointer icon shows, and on
 * close the activity's system UI is refreshed.
 */
package cloud.gaming.client.ui;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.remotrcloud.views.InGameMenuView;

/**
 * The open menu gets the pointer; once closed, the system bars are hidden again.
 */
public class InGameMenuVisibilityListener implements InGameMenuView.OnVisibilityChangedListener {
    public final ConnectionActivity activity;

    public InGameMenuVisibilityListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.showPointerIcon();
        } else {
            // Static helper on ConnectionActivity, given the activity to refresh.
            ConnectionActivity.refreshSystemUi(activity);
        }
    }
}
