/*
 * Click listener for the unsubscribe button shown when the subscription was bought through the
 * store.
 */
package client.app.core.activities;

import android.view.View;

import com.gartaren.remotrcloud.activities.UserAccountActivity;

/** Unsubscribe for a subscription bought through Google Play: Play's subscription page. */
public class PlayStoreUnsubscribeListener implements View.OnClickListener {
    public final UserAccountActivity activity;

    public PlayStoreUnsubscribeListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity's static helper opens the store page; the clicked view is not used.
        UserAccountActivity.openPlayStore(activity);
    }
}
