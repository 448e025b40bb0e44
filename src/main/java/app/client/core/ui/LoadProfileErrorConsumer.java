/*
 * Error handler for the account-info request made after a login; the failure is ignored and the
 * login screen still closes.
 */
package app.client.core.ui;

import android.app.Activity;

import com.gartaren.remotrcloud.activities.LoginActivity;

import io.reactivex.functions.Consumer;

/** The login itself succeeded; the account info loads again on the next screen. */
public class LoadProfileErrorConsumer implements Consumer<Throwable> {
    public final LoginActivity activity;

    public LoadProfileErrorConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // RESULT_OK is reported even on failure, because only the profile load failed.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
