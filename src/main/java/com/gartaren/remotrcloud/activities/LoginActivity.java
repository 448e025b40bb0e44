/*
 * Signs a user in with email and password and offers a password reset request. attemptLogin sends
 * the trimmed fields through loginService on an IO thread and handles the reply on the main
 * thread. A reply with status SUCCESS and a non-empty token stores the auth data and chains into
 * loadUserProfile. Any other reply, or a thrown error, turns loading off and passes a Reason to
 * showLoginError, which marks one input field or shows a dialog. Each of the three requests adds
 * its subscription to the shared disposables set.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.os.Build;

import app.client.core.ui.LoadProfileErrorConsumer;
import app.client.core.ui.LoadProfileSuccessConsumer;
import app.client.core.ui.ForgotPasswordDialogListener;
import app.client.core.ui.PasswordResetSuccessConsumer;
import app.client.core.ui.PasswordResetErrorConsumer;

import com.gartaren.remotrcloud.models.ForgotPasswordResponseModel;
import com.gartaren.remotrcloud.models.LoginRequestModel;
import com.gartaren.remotrcloud.models.LoginResponseModel;
import com.gartaren.remotrcloud.models.LoginResponseModel.Reason;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends UserCredentialsActivity {

    /**
     * Fetches the account info on an IO thread and hands the result to the profile consumers on
     * the main thread, which take the activity as their argument.
     */
    public static void loadUserProfile(LoginActivity activity) {
        Disposable loadProfileDisposable = activity.userService.getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadProfileSuccessConsumer(activity), new LoadProfileErrorConsumer(activity));
        activity.disposables.add(loadProfileDisposable);
    }

    @Override
    public void attemptLogin()  {
        // Errors from an earlier attempt are cleared first, so only the messages for this request
        // stay on screen.
        setLoading(true);
        firstPageInputLayout.setError(null);
        secondPageInputLayout.setError(null);

        String email = firstPageEditText.getText().toString().trim();
        String password = secondPageEditText.getText().toString().trim();
        // The device label is Build.BRAND and Build.MODEL joined by one space, e.g. "brand model".
        // The email and the password sent here are both trimmed.
        LoginRequestModel model = new LoginRequestModel(email, password, Build.BRAND + " " + Build.MODEL);
        Disposable disposable = this.loginService.login(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginResponseModel>() {
            @Override
            public void accept(LoginResponseModel response) throws Exception {
                // All three checks must pass. A SUCCESS reply with an empty token still falls
                // through to showLoginError with that reply's reason.
                if (response.getStatus() == ResponseStatus.SUCCESS && response.getToken() != null && !response.getToken().isEmpty()) {
                    // "login" goes to both trackers, and analyticsTracker also gets "sign_in".
                    LoginActivity.this.analyticsTracker.logEvent("login");
                    LoginActivity.this.analyticsTracker.logEvent("sign_in");
                    LoginActivity.this.eventTracker.logEvent("login");
                    // The saved email is the trimmed one that was sent.
                    LoginActivity.this.accountManager.setAuthData(response.getToken(), email, response.getPublicToken());
                    // RESULT_OK is set before the profile loads, and loading stays on
                    // because the profile request continues.
                    LoginActivity.this.setResult(RESULT_OK);
                    LoginActivity.loadUserProfile(LoginActivity.this);
                    // Returning here skips the failure branch below, so loading is not turned off.
                    return;
                }
                LoginActivity.this.setLoading(false);
                LoginActivity.showLoginError(LoginActivity.this, response.getReason());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every thrown error is reported as ERROR_UNKNOWN, which shows the
                // check-connection dialog.
                LoginActivity.this.setLoading(false);
                LoginActivity.showLoginError(LoginActivity.this, Reason.ERROR_UNKNOWN);
            }
        });
        this.disposables.add(disposable);
    }

    @Override
    public void openRegisterScreen() {
        // Opens registration with a vertical slide and closes this screen, so it is not left
        // underneath.
        startActivity(new Intent(this, RegisterActivity.class));
        overridePendingTransition(R.anim.slide_in_top_to_bottom, R.anim.slide_out_bottom_to_top);
        finish();
    }

    @Override
    public void showForgotPasswordDialog()  {
        // One listener instance serves both buttons, so it must tell Cancel and OK apart itself.
        ForgotPasswordDialogListener forgotPasswordDialogListener = new ForgotPasswordDialogListener(this);
        new AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(R.string.forgot_password)
                .setMessage(R.string.forgot_password_dialog_msg)
                .setNegativeButton(R.string.cancel, forgotPasswordDialogListener)
                .setPositiveButton(R.string.ok, forgotPasswordDialogListener)
                .show();
    }

    @Override
    public void applyLabels() {
        firstPageTitle.setText(getString(R.string.e_mail_label_login));
        executeButton.setText(getString(R.string.sign_in));
        secondPageSecondaryButton.setText(getString(R.string.forgot_password));
        firstPageSecondaryButton.setText(getString(R.string.create_new_account));
    }

    @Override
    public boolean validateEmail(String email) {
        // The error text is set on the email layout only when the check fails, and the same
        // verdict is returned to the caller.
        ValidationResult result = checkEmail(email);
        if (!result.isValid) {
            firstPageInputLayout.setError(getString(result.errorResId));
        }
        return result.isValid;
    }

    @Override
    public boolean validatePassword(String password) {
        // Works the same way for the password, putting the error on the second-page layout.
        ValidationResult result = checkPassword(password);
        if (!result.isValid) {
            secondPageInputLayout.setError(getString(result.errorResId));
        }
        return result.isValid;
    }

    /**
     * ERROR_UNKNOWN only shows a dialog, because no branch of the chain below matches it. The
     * password branch sets its error without calling hideLoading, while each email-side branch
     * calls it first. ERROR_BAD_INPUT reuses the invalid-email message, and any reason not listed
     * here, null included, changes nothing.
     */
    public static void showLoginError(LoginActivity activity, Reason reason) {
        if (Reason.ERROR_UNKNOWN == reason) {
            new AlertDialog.Builder(activity, R.style.DialogTheme).setTitle(R.string.log_in_failed).setMessage(R.string.check_internet_connection).setPositiveButton(R.string.ok, null).show();
        }
        if (Reason.ERROR_INVALID_PASS == reason) {
            activity.secondPageInputLayout.setError(activity.getString(R.string.error_incorrect_password));
        } else if (Reason.ERROR_INVALID_EMAIL == reason) {
            activity.hideLoading();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_invalid_email));
        } else if (Reason.ERROR_ACCOUNT_NOT_EXISTS == reason) {
            activity.hideLoading();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_account_not_exists));
        } else if (Reason.ERROR_BAD_INPUT == reason) {
            activity.hideLoading();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_invalid_email));
        } else if (Reason.ERROR_RATE_LIMIT_EXCEEDED == reason) {
            activity.hideLoading();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_rate_limit_exceeded));
        }
    }

    /**
     * As in showLoginError, ERROR_UNKNOWN gets only a dialog. The two other handled reasons hide
     * loading and mark the email field, and any other reason does nothing.
     */
    public static void showForgotPasswordError(LoginActivity activity, ForgotPasswordResponseModel.Reason reason) {
        if (ForgotPasswordResponseModel.Reason.ERROR_UNKNOWN == reason) {
            new AlertDialog.Builder(activity, R.style.DialogTheme).setTitle(R.string.request_failed).setMessage(R.string.check_internet_connection).setPositiveButton(R.string.ok, null).show();
        }
        if (reason == ForgotPasswordResponseModel.Reason.ERROR_EMAIL_NOT_FOUND) {
            activity.hideLoading();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_account_not_exists));
        } else if (reason == ForgotPasswordResponseModel.Reason.ERROR_INVALID_EMAIL) {
            activity.hideLoading();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_invalid_email));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The email is taken from the field and trimmed, as for the login.
     */
    public static void requestPasswordReset(LoginActivity activity) {
        String email = activity.firstPageEditText.getText().toString().trim();
        // The reset request does not set loading itself. Its outcome goes to the reset consumers
        // on the main thread.
        Disposable disposable = activity.loginService.forgotPassword(new Object(), email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PasswordResetSuccessConsumer(activity),new PasswordResetErrorConsumer(activity));
        activity.disposables.add(disposable);
    }
}
