/*
 * Checks the typed address on the device and only then calls forgotPassword. Results arrive
 * through three LiveData: emailState for the field error, emailSent for success, and result for
 * every failure. The screen writes email and calls resetPassword, and onCleared disposes pending
 * requests.
 */
package com.gartaren.remotrcloud.redesign.resetpassword;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.models.ForgotPasswordResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.redesign.data.result.ResetPasswordResult;
import com.gartaren.remotrcloud.redesign.form.validation.ResetPasswordState;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/** Asks the server to send a password-reset e-mail to the address typed in. */
public class ResetPasswordViewModel extends ViewModel {
    public final MutableLiveData<Unit> emailSent = new MutableLiveData<>();
    public final MutableLiveData<ResetPasswordResult> result = new MutableLiveData<>();
    public final MutableLiveData<ResetPasswordState> emailState = new MutableLiveData<>();
    public final MutableLiveData<String> email = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void resetPassword() {
        String address = email.getValue() == null ? "" : email.getValue().trim();
        // An empty or malformed address sets the field error and sends no request.
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            emailState.setValue(new ResetPasswordState.ErrorState(R.string.error_invalid_email));
            return;
        }
        // A null message clears a field error left from an earlier attempt.
        emailState.setValue(new ResetPasswordState.ErrorState(null));
        disposables.add(RemotrCloud.instance.appComponent.apiServiceProvider.get().forgotPassword(new Object(), address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ForgotPasswordResponseModel.Reason reason = response.getReason();
                    if (response.getStatus() == ResponseStatus.SUCCESS) {
                        emailSent.setValue(Unit.INSTANCE);
                    } else if (reason != ForgotPasswordResponseModel.Reason.ERROR_UNKNOWN || response.getRawReason() == null) {
                        result.setValue(new ResetPasswordResult.ErrorResource(reason));
                    } else {
                        // Only ERROR_UNKNOWN with raw text shows the server's own message.
                        result.setValue(new ResetPasswordResult.ErrorMessage(response.getRawReason()));
                    }
                }, error -> result.setValue(new ResetPasswordResult.GenericError())));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
