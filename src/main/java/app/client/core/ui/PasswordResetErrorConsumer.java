/*
 * Shows a failure dialog when the password-reset request errors, whatever the cause, asking the
 * user to check the connection.
 */
package app.client.core.ui;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.remotrcloud.activities.LoginActivity;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

public class PasswordResetErrorConsumer implements Consumer<Throwable> {
    public final LoginActivity activity;

    public PasswordResetErrorConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity, R.style.DialogTheme).setTitle(R.string.request_failed)
                .setMessage(R.string.check_internet_connection).setPositiveButton(R.string.ok, null).show();
    }
}
