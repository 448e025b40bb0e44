/*
 * Asks the activity to toggle the on-screen keyboard when the keyboard button is tapped, the same
 * path the menu's keyboard item uses.
 */
package cloud.gaming.client.ui;

import android.view.View;

import com.gartaren.remotrcloud.activities.ConnectionActivity;

public class KeyboardButtonClickListener implements View.OnClickListener {
    public final ConnectionActivity activity;

    public KeyboardButtonClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyboardToggleRequested();
    }
}
