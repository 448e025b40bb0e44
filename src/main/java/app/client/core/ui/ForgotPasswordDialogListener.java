/*
 * Button listener for the forgot-password dialog that starts the reset request through
 * LoginActivity.
 */
package app.client.core.ui;

import android.content.DialogInterface;

import com.gartaren.remotrcloud.activities.LoginActivity;

/** OK in the forgot-password dialog sends the reset e-mail; Cancel only closes the dialog. */
public class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public ForgotPasswordDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button does nothing here; the dialog dismisses itself.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LoginActivity.requestPasswordReset(activity);
        }
    }
}
