/*
 * Drives account sign-up on top of the shared two-page credentials screen, with e-mail on the
 * first page and password on the second. It supplies the layout and labels, validates each page
 * and shows any error on the matching input. attemptRegister sends the e-mail, password, device
 * description, referral code, stored install referrer and marketing opt-in to the API. The reply
 * arrives on the main thread: a usable token stores the auth data and finishes with RESULT_OK.
 * Anything else goes to showRegisterError, which either shows a dialog or returns to the page
 * whose input caused the error.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.gartaren.remotrcloud.models.RegisterRequestModel;
import com.gartaren.remotrcloud.models.RegisterResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivity extends UserCredentialsActivity {
    @BindView(R.id.marketing_checkbox)
    public CheckBox marketingCheckbox;

    /**
     * Called when the server responds with an error to a registration attempt.
     *
     * @param activity The Activity for which we are showing the error.
     * @param reason The reason for the failure.
     */
    public static void showRegisterError(RegisterActivity activity, RegisterResponseModel.Reason reason) {
        // ERROR_UNKNOWN gets only the dialog, because it matches none of the branches below. A
        // null reason, or any reason not listed here, changes nothing on screen.
        if (RegisterResponseModel.Reason.ERROR_UNKNOWN == reason) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
            builder.setTitle(R.string.register_failed);
            builder.setMessage(R.string.check_internet_connection);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
        if (RegisterResponseModel.Reason.ERROR_INVALID_PASS == reason) {
            activity.secondPageInputLayout.setError(activity.getString(R.string.error_incorrect_password));
        } else if (RegisterResponseModel.Reason.ERROR_INVALID_EMAIL == reason) {
            activity.showFirstPage();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_invalid_email));
        } else if (RegisterResponseModel.Reason.ERROR_ACCOUNT_ALREADY_EXISTS == reason) {
            activity.showFirstPage();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_account_already_exists));
        } else if (RegisterResponseModel.Reason.ERROR_JSON_DATA_EMPTY == reason) {
            activity.showFirstPage();
            activity.firstPageInputLayout.setError(activity.getString(R.string.error_invalid_email));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void applyLabels() {
        firstPageTitle.setText(getString(R.string.e_mail_label_register));
        executeButton.setText(getString(R.string.sign_up));
        // The TOS and privacy labels are HTML strings, and Html.fromHtml turns their markup into
        // styled text.
        secondPageSecondaryButton.setText(Html.fromHtml(getString(R.string.accept_tos_and_privacy_line_1)));
        firstPageSecondaryButton.setText(Html.fromHtml(getString(R.string.accept_tos_and_privacy_line_2)));
    }

    @Override
    public boolean validateEmail(String email) {
        // A failed check shows its message resource on the first page's input layout and returns
        // false to the caller.
        ValidationResult result = checkEmail(email);
        if (!result.isValid) {
            firstPageInputLayout.setError(getString(result.errorResId));
        }
        return result.isValid;
    }

    @Override
    public boolean validatePassword(String pass) {
        // The password is trimmed before checking, the same way attemptRegister trims it before
        // sending, so leading or trailing spaces never count; pass must not be null.
        ValidationResult result = checkPassword(pass.trim());
        if (!result.isValid) {
            secondPageInputLayout.setError(getString(result.errorResId));
        }
        return result.isValid;
    }

    @Override
    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("TITLE", "https://app.example/privacy");
        intent.putExtra("PARAMETER_URL", "https://app.example/privacy");
        startActivity(intent);
    }

    @Override
    public void openTermsOfService() {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("TITLE", "https://app.example/terms");
        intent.putExtra("PARAMETER_URL", "https://app.example/terms");
        startActivity(intent);
    }

    @Override
    public void attemptRegister() {
        // Loading is turned on before the request, and each callback turns it off as its first
        // step.
        setLoading(true);
        final String email = firstPageEditText.getText().toString().trim();
        final String password = secondPageEditText.getText().toString().trim();

        // Example: a BRAND of "brandA" and a MODEL of "m1" give the description "brandA m1".
        final String description = Build.BRAND + " " + Build.MODEL;
        final String referral;
        String sharedPreferenceKey = "INSTALL_REF";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // referrer stays null if no install referrer was ever stored; the request is sent with
        // null then.
        String referrer = preferences.getString(sharedPreferenceKey, null);

        // The referral code comes from the user manager and is separate from the stored install
        // referrer; both are sent.
        referral = userManager.refCode;
        RegisterRequestModel requestModel = new RegisterRequestModel(email, password, description, referral, referrer, marketingCheckbox.isChecked());
        // The call runs on the I/O scheduler and delivers its result on the main thread, because
        // the callbacks touch views and finish the activity.
        Disposable disposable = apiService.register(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RegisterResponseModel>() {
                    @Override public void accept(RegisterResponseModel responseModel) throws Exception {
                        setLoading(false);
                        // A SUCCESS status alone is not enough: a null or empty token counts as a
                        // failure and is reported through the reply's reason.
                        if (responseModel.getStatus() == ResponseStatus.SUCCESS && responseModel.getToken() != null &&
                                !responseModel.getToken().isEmpty()) {
                            userManager.setAuthData(responseModel.getToken(), email, responseModel.getPublicToken());
                            eventLogger.logEvent("sign_up");
                            secondaryEventLogger.logEvent("sign_up");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            RegisterActivity.showRegisterError(RegisterActivity.this, responseModel.getReason());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any thrown error, such as a network failure, is shown as ERROR_UNKNOWN,
                    // which is the check-connection dialog.
                    @Override public void accept(Throwable throwable) throws Exception {
                        setLoading(false);
                        RegisterActivity.showRegisterError(RegisterActivity.this, RegisterResponseModel.Reason.ERROR_UNKNOWN);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 marks a return from a child screen. An OK or CANCELED result is passed
        // on, any other result code leaves the result unset, and this screen closes either way.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            }
            overridePendingTransition(R.anim.fade_up_in, R.anim.push_up_out);
            finish();
        }
    }
}
