/*
 * Hides the in-game menu when its close button is pressed and does nothing else.
 */
package cloud.gaming.client.ui;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.remotrcloud.views.InGameMenuView;

public class InGameMenuCloseListener implements InGameMenuView.OnCloseButtonClickListener {
    public final ConnectionActivity activity;

    public InGameMenuCloseListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseButtonClick() {
        activity.inGameMenu.hideMenu();
    }
}
