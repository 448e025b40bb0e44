/*
 * Handles the backend's answer to a password-reset request, which can report success or a refusal
 * with a reason.
 */
package app.client.core.ui;

import android.widget.Toast;

import com.gartaren.remotrcloud.activities.LoginActivity;
import com.gartaren.remotrcloud.models.ForgotPasswordResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

public class PasswordResetSuccessConsumer implements Consumer<ForgotPasswordResponseModel> {
    public final LoginActivity activity;

    public PasswordResetSuccessConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ForgotPasswordResponseModel model) {
        if (model.getStatus() == ResponseStatus.SUCCESS) {
            // The long toast gives the user time to read that the e-mail is on its way.
            Toast.makeText(activity, R.string.reset_email_sent, Toast.LENGTH_LONG).show();
        } else {
            // The backend's reason text goes to the activity's error display.
            LoginActivity.showForgotPasswordError(activity, model.getReason());
        }
    }
}
