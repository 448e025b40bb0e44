/*
 * Shows the reset-password screen. It gets a ResetPasswordViewModel, binds it to the layout, and
 * then observes three LiveData streams on it. A sent email or an ErrorMessage shows a long toast,
 * and an ErrorResource maps its reason to a toast or an alert. A GenericError or a null result
 * shows the failure dialog, and an ErrorState sets or clears the error on the email field. The
 * back button finishes the screen, and off TV a tap on the root layout hides the keyboard. The
 * binding is cleared in onDestroy, so observer code null-checks it.
 */
package com.gartaren.remotrcloud.redesign.resetpassword;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gartaren.remotrcloud.databinding.FragmentResetPasswordBinding;
import com.gartaren.remotrcloud.models.ForgotPasswordResponseModel;
import com.gartaren.remotrcloud.redesign.data.result.ResetPasswordResult;
import com.gartaren.remotrcloud.redesign.form.validation.ResetPasswordState;
import com.gartaren.vortex.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResetPasswordActivityNew extends AppCompatActivity {
    public ResetPasswordViewModel viewModel;
    public FragmentResetPasswordBinding binding;

    /**
     * Generic failure dialog. It is shown for generic errors, null results and ERROR_UNKNOWN.
     */
    public final void showRequestFailedAlert() {
        // The positive button has a null listener, so tapping OK only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setTitle(R.string.request_failed);
        builder.setMessage(R.string.check_internet_connection);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    public final void showToast(String text) {
        // A null text is skipped, so an ErrorMessage whose message is null shows nothing.
        if (text != null) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this activity, so the same view model survives configuration
        // changes and keeps its LiveData values.
        ViewModel modelBase = new ViewModelProvider(this).get(ResetPasswordViewModel.class);
        this.viewModel = (ResetPasswordViewModel) modelBase;
        FragmentResetPasswordBinding dataBinding = FragmentResetPasswordBinding.setContentView(this);
        ResetPasswordViewModel modelBase2 = this.viewModel;
        if (modelBase2 != null) {
            dataBinding.setViewModel(modelBase2);
            // Setting the lifecycle owner lets LiveData-backed expressions in the layout refresh
            // while the activity is active.
            dataBinding.setLifecycleOwner(this);
            this.binding = dataBinding;
            ResetPasswordViewModel modelBase3 = this.viewModel;
            if (modelBase3 != null) {
                // Observers tied to this activity get callbacks only while it is started, and they
                // are removed when it is destroyed.
                modelBase3.emailSent.observe(this, new Observer<Unit>() {
                    @Override
                    public void onChanged(Unit unit) {
                        // The Unit payload carries no data, so every emission shows the same fixed
                        // success text.
                        showMessage(ResetPasswordActivityNew.this, getString(R.string.reset_email_sent));
                    }
                });
                ResetPasswordViewModel modelBase4 = this.viewModel;
                if (modelBase4 != null) {
                    modelBase4.result.observe(this, new Observer<ResetPasswordResult>() {
                        @Override
                        public void onChanged(ResetPasswordResult resetPasswordResult) {
                            // A result that matches none of these branches and is not null, such
                            // as a success type, shows nothing.
                            if (resetPasswordResult instanceof ResetPasswordResult.ErrorMessage) {
                                showMessage(ResetPasswordActivityNew.this, ((ResetPasswordResult.ErrorMessage) resetPasswordResult).message);
                            } else if (resetPasswordResult instanceof ResetPasswordResult.ErrorResource) {
                                ResetPasswordActivityNew.displayError(ResetPasswordActivityNew.this, ((ResetPasswordResult.ErrorResource) resetPasswordResult).reason);
                            } else if (resetPasswordResult instanceof ResetPasswordResult.GenericError) {
                                ResetPasswordActivityNew.showAlert(ResetPasswordActivityNew.this);
                            } else if (resetPasswordResult == null) {
                                ResetPasswordActivityNew.showAlert(ResetPasswordActivityNew.this);
                            }
                        }
                    });
                    ResetPasswordViewModel modelBase5 = this.viewModel;
                    if (modelBase5 != null) {
                        modelBase5.emailState.observe(this, new Observer<ResetPasswordState>() {
                            @Override
                            public void onChanged(ResetPasswordState resetPasswordState) {
                                FragmentResetPasswordBinding dataBinding;
                                TextView textView;
                                // Any state other than ErrorState leaves the current field error
                                // as it is. A null binding after onDestroy also skips the update.
                                if ((resetPasswordState instanceof ResetPasswordState.ErrorState) && (dataBinding = ResetPasswordActivityNew.this.binding) != null && (textView = dataBinding.emailInput) != null) {
                                    Number errorRes = ((ResetPasswordState.ErrorState) resetPasswordState).errorRes;
                                    // An ErrorState with a null errorRes clears the field error.
                                    // Otherwise the resource id, for example one for an invalid
                                    // email, is resolved to text.
                                    if (errorRes != null) {
                                        textView.setError(textView.getContext().getString(errorRes.intValue()));
                                    } else {
                                        textView.setError(null);
                                    }
                                }
                            }
                        });
                        FragmentResetPasswordBinding b = this.binding;
                        if (b != null) {
                            Button button = b.backButton;
                            if (button != null) {
                                // Kind 0 makes the listener finish this activity.
                                button.setOnClickListener(new ClickActionListener(0, this));
                            }
                        }
                        // On TV devices the method returns here, so the root layout gets no
                        // tap-to-hide-keyboard listener.
                        if (getResources().getBoolean(R.bool.isTv)) {
                            return;
                        }
                        FragmentResetPasswordBinding b2 = this.binding;
                        if (b2 != null) {
                            ViewGroup viewGroup = b2.rootLayout;
                            if (viewGroup != null) {
                                // Kind 1 makes the listener hide the keyboard for the tapped
                                // view's window.
                                viewGroup.setOnClickListener(new ClickActionListener(1, this));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // This branch and the three similar ones above run only when viewModel is null, and each
        // throws an UninitializedPropertyAccessException naming viewModel.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onDestroy() {
        // Clearing the binding makes any later emailState callback skip the field through its null
        // check.
        this.binding = null;
        super.onDestroy();
    }

    /**
     * Static so observers can call it with the activity. A null activity throws a
     * NullPointerException.
     */
    public static final void displayError(ResetPasswordActivityNew activity, ForgotPasswordResponseModel.Reason reason) {
        if (activity != null) {
            // Switching on a null reason throws a NullPointerException. Constants not listed in
            // the switch show nothing.
            switch (reason) {
                case ERROR_EMAIL_NOT_FOUND:
                    activity.showToast(activity.getString(R.string.error_account_not_exists));
                    break;
                case ERROR_INVALID_EMAIL:
                    activity.showToast(activity.getString(R.string.error_invalid_email));
                    break;
                case ERROR_UNKNOWN:
                    activity.showRequestFailedAlert();
                    break;
            }
        } else {
            throw null;
        }
    }

    /**
     * Static entry used by the result observer for GenericError and null results.
     */
    public static final void showAlert(ResetPasswordActivityNew activity) {
        activity.showRequestFailedAlert();
    }

    /**
     * Static entry used by the observers to show a toast; it inherits showToast's null skip.
     */
    public static final void showMessage(ResetPasswordActivityNew activity, String message) {
        activity.showToast(message);
    }
}
