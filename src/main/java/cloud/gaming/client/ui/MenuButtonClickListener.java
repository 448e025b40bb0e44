/*
 * Opens the in-game menu when the menu button is tapped; closing it is left to the menu's own
 * listeners.
 */
package cloud.gaming.client.ui;

import android.view.View;

import com.gartaren.remotrcloud.activities.ConnectionActivity;

public class MenuButtonClickListener implements View.OnClickListener {
    public final ConnectionActivity activity;

    public MenuButtonClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inGameMenu.showMenu();
    }
}
