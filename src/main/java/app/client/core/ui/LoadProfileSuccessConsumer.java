/*
 * Success handler for the account-info request that follows a login.
 */
package app.client.core.ui;

import android.app.Activity;

import com.gartaren.remotrcloud.activities.LoginActivity;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;

import io.reactivex.functions.Consumer;

/** After a login: keeps the account's info and closes the login screen with RESULT_OK. */
public class LoadProfileSuccessConsumer implements Consumer<AccountInfoResponseModel> {
    public final LoginActivity activity;

    public LoadProfileSuccessConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AccountInfoResponseModel model) {
        // Any other status leaves the stored account info as it was, but the screen still closes
        // with success.
        if (model.getStatus() == ResponseStatus.SUCCESS) {
            activity.userManager.updateAccountInfo(model);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
