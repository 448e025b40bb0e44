/*
 * Click listener for the unsubscribe button shown when the subscription was paid on the web.
 */
package client.app.core.activities;

import android.view.View;

import client.app.core.util.browser.BrowserLauncher;

import com.gartaren.remotrcloud.activities.UserAccountActivity;
import com.gartaren.vortex.R;

/** Unsubscribe for a subscription paid on the web: the account's subscription page. */
public class WebUnsubscribeListener implements View.OnClickListener {
    public final UserAccountActivity activity;

    public WebUnsubscribeListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The page address is fixed in the code, not read from the account, and the account
        // screen's title string is passed as the title.
        BrowserLauncher.open(activity, "https://streamer.example/account/subscription", activity.getString(R.string.your_account));
    }
}
