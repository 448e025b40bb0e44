/*
 * Changes a password through the two-page credential form, with the old password on the first page
 * and the new one on the second. submitCredentials sends both, trimmed, through the credentials
 * manager off the main thread and handles the reply on it. Success shows a toast and finishes; any
 * failure goes through handleChangePasswordError, which either shows a dialog or puts an error on
 * the matching page. isValidEmail only checks that its value is non-empty, and isValidPassword
 * also requires 8 to 50 characters.
 */
package com.gartaren.remotrcloud.activities;

import android.widget.Toast;

import com.gartaren.remotrcloud.models.ChangePasswordRequestModel;
import com.gartaren.remotrcloud.models.ChangePasswordResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordActivity extends UserCredentialsActivity {
    /**
     * Maps a failure reason to UI. Unknown shows a dialog, an invalid old password returns to the
     * first page with an error, an invalid new password marks the second page, and empty data
     * returns to the first page. Token-not-found and any other reason, including null, change
     * nothing visible.
     */
    public static void handleChangePasswordError(ChangePasswordActivity activity, ChangePasswordResponseModel.Reason reason) {
        if (ChangePasswordResponseModel.Reason.ERROR_UNKNOWN == reason) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
            builder.setTitle(R.string.log_in_failed);
            builder.setMessage(R.string.check_internet_connection);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
        if (ChangePasswordResponseModel.Reason.ERROR_INVALID_PASS_OLD == reason) {
            activity.showFirstPage();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_incorrect_password));
        }
        else if (ChangePasswordResponseModel.Reason.ERROR_INVALID_PASS_NEW == reason) {
            activity.secondPageInputLayout.setError(activity.getString(R.string.error_incorrect_password));
        }
        else if (ChangePasswordResponseModel.Reason.ERROR_TOKEN_NOT_FOUND == reason) {

        }
        else if (ChangePasswordResponseModel.Reason.ERROR_JSON_DATA_EMPTY == reason) {
            activity.showFirstPage();
        }
    }

    @Override
    public void submitCredentials() {
        setLoading(true);
        // Clears errors from an earlier attempt before the new request.
        firstPageInputLayout.setError(null);
        secondPageInputLayout.setError(null);

        // Both values are trimmed, so surrounding spaces are never sent.
        final String oldPassword = firstPageEditText.getText().toString().trim();
        final String newPassword = secondPageEditText.getText().toString().trim();

        ChangePasswordRequestModel request = new ChangePasswordRequestModel(oldPassword, newPassword);

        final Disposable sub = credentialsManager.changePassword(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangePasswordResponseModel>() {
                       @Override
                       public void accept(ChangePasswordResponseModel response) throws Exception {
                           // Loading is switched off on both the success and the error path.
                           setLoading(false);
                           if (response.getStatus() == ResponseStatus.SUCCESS) {
                               Toast.makeText(ChangePasswordActivity.this, R.string.password_changed, Toast.LENGTH_LONG).show();
                               finish();
                           }
                           else {
                               handleChangePasswordError(ChangePasswordActivity.this, response.getReason());
                           }
                       }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept (Throwable throwable) throws Exception {
                        setLoading(false);
                        // Network and parsing failures are treated as ERROR_UNKNOWN, which shows
                        // the dialog.
                        handleChangePasswordError(ChangePasswordActivity.this, ChangePasswordResponseModel.Reason.ERROR_UNKNOWN);
                    }
                });
        this.disposables.add(sub);
    }

    @Override
    public boolean isValidEmail(String username) {
        ValidationResult result = validateNotEmpty(username);
        if (result.isValid == false) {
            firstPageInputLayout.setError(getString(result.errorResId));
        }
        return result.isValid;
    }

    @Override
    public boolean isValidPassword(String password) {
        // Length is checked after trimming, matching what submitCredentials sends. "  abcdefg "
        // trims to 7 characters and gets the 8-character error, while 51 characters get the
        // 50-character error.
        password = password.trim();
        ValidationResult result = validateNotEmpty(password);
        if (result.isValid) {
            if (password.length() > 50) {
                result.isValid = false;
                result.errorResId = R.string.error_password_50_chars;
            }
            else if (password.length() < 8) {
                result.isValid = false;
                result.errorResId = R.string.error_password_8_chars;
            }
        }
        if (result.isValid == false) {
            // The error is always placed on the second page's input.
            secondPageInputLayout.setError(getString(result.errorResId));
        }
        return result.isValid;
    }
}
