/*
 * Connects UserCredentialsActivity to its layout: the constructor looks up each view by id, stores
 * it in the activity's fields and attaches click listeners that call back into the activity.
 * Lookups use findRequiredView, which throws if the id is absent from the layout.
 * DebouncingOnClickListener ignores further clicks until the main thread processes a reset posted
 * after the first one. unbind reverses all of this in one call and throws on a second call.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.gartaren.vortex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserCredentialsActivity_ViewBinding
implements Unbinder {
    public UserCredentialsActivity target;
    public View executeButtonView;
    public View secondPageSecondaryButtonView;
    public View firstPageSecondaryButtonView;
    public View backToWelcomeView;
    public View nextButtonView;
    public View backToEmailView;

    /**
     * The target parameter is final because the anonymous listeners capture it; they keep a
     * reference to the activity until unbind removes them.
     */
    public UserCredentialsActivity_ViewBinding(final UserCredentialsActivity target, View view) {
        this.target = target;
        target.emailPage = Utils.findRequiredViewAsType(view, R.id.register_email_layout, "field 'emailPage'", RelativeLayout.class);
        target.firstPageInputLayout = Utils.findRequiredViewAsType(view, R.id.email_input_layout, "field 'firstPageInputLayout'", TextInputLayout.class);
        target.firstPageEditText = Utils.findRequiredViewAsType(view, R.id.input_email, "field 'firstPageEditText'", EditText.class);
        target.passwordPage = Utils.findRequiredViewAsType(view, R.id.register_password_layout, "field 'passwordPage'", RelativeLayout.class);
        target.secondPageInputLayout = Utils.findRequiredViewAsType(view, R.id.password_input_layout, "field 'secondPageInputLayout'", TextInputLayout.class);
        target.secondPageEditText = Utils.findRequiredViewAsType(view, R.id.input_password, "field 'secondPageEditText'", EditText.class);
        target.firstPageTitle = Utils.findRequiredViewAsType(view, R.id.first_page_title, "field 'firstPageTitle'", TextView.class);
        target.secondPageTitle = Utils.findRequiredViewAsType(view, R.id.second_page_title, "field 'secondPageTitle'", TextView.class);
        // The execute button submits when isValidPassword accepts the second field, the same path
        // as the keyboard Done action; the first field is not checked again here.
        View executeButton = Utils.findRequiredView(view, R.id.button_execute, "field 'executeButton' and method 'executeButton'");
        target.executeButton = Utils.castView(executeButton, R.id.button_execute, "field 'executeButton'", Button.class);
        this.executeButtonView = executeButton;
        executeButton.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                if (target.isValidPassword(target.secondPageEditText.getText().toString())) {
                    target.submitCredentials();
                }
            }
        });
        View secondPageSecondaryButton = Utils.findRequiredView(view, R.id.pw_page_secondary_button, "field 'secondPageSecondaryButton' and method 'secondPageSecondaryButton'");
        target.secondPageSecondaryButton = Utils.castView(secondPageSecondaryButton, R.id.pw_page_secondary_button, "field 'secondPageSecondaryButton'", Button.class);
        this.secondPageSecondaryButtonView = secondPageSecondaryButton;
        secondPageSecondaryButton.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                // Change password hides both secondary buttons; login and sign-up give them their own actions.
                target.cancelPending(); target.showForgotPasswordDialog(); target.openTermsOfService();
            }
        });
        // Calls both hooks after cancelling; each is empty in the base class, so the subclass's
        // overrides decide what the button does.
        View firstPageSecondaryButton = Utils.findRequiredView(view, R.id.email_page_secondary_button, "field 'firstPageSecondaryButton' and method 'firstPageSecondaryButton'");
        target.firstPageSecondaryButton = Utils.castView(firstPageSecondaryButton, R.id.email_page_secondary_button, "field 'firstPageSecondaryButton'", Button.class);
        this.firstPageSecondaryButtonView = firstPageSecondaryButton;
        firstPageSecondaryButton.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.cancelPending(); target.openRegisterScreen(); target.openPrivacyPolicy();
            }
        });
        target.focusStealer = Utils.findRequiredView(view, R.id.focus_stealer, "field 'focusStealer'");
        target.loading = Utils.findRequiredView(view, R.id.login_progress, "field 'loading'");
        // This view has no activity field; it is kept here only so that unbind can remove its
        // listener.
        View backToWelcome = Utils.findRequiredView(view, R.id.back_to_splash, "method 'backToWelcome'");
        this.backToWelcomeView = backToWelcome;
        backToWelcome.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                // Cancels pending work first, then finishes.
                target.cancelPending();
                target.finish();
            }
        });
        // Same check and page change as the keyboard Next action on the first field.
        View nextButton = Utils.findRequiredView(view, R.id.button_next, "method 'nextButton'");
        this.nextButtonView = nextButton;
        nextButton.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                if (target.isValidEmail(target.firstPageEditText.getText().toString())) {
                    target.firstPageInputLayout.setError(null);
                    target.showSecondPage();
                }
            }
        });
        View backToEmail = Utils.findRequiredView(view, R.id.back_to_email, "method 'backToEmail'");
        this.backToEmailView = backToEmail;
        backToEmail.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                // showFirstPage cancels pending work itself before animating back.
                target.showFirstPage();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind throw instead of running again.
        // Removing the listeners below drops the activity reference each anonymous listener
        // captured.
        UserCredentialsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the view fields is what makes setLoading skip its fade when onDestroy calls
        // cancelPending afterwards.
        target.emailPage = null;
        target.firstPageInputLayout = null;
        target.firstPageEditText = null;
        target.passwordPage = null;
        target.secondPageInputLayout = null;
        target.secondPageEditText = null;
        target.firstPageTitle = null;
        target.secondPageTitle = null;
        target.executeButton = null;
        target.secondPageSecondaryButton = null;
        target.firstPageSecondaryButton = null;
        target.focusStealer = null;
        target.loading = null;
        this.executeButtonView.setOnClickListener(null);
        this.executeButtonView = null;
        this.secondPageSecondaryButtonView.setOnClickListener(null);
        this.secondPageSecondaryButtonView = null;
        this.firstPageSecondaryButtonView.setOnClickListener(null);
        this.firstPageSecondaryButtonView = null;
        this.backToWelcomeView.setOnClickListener(null);
        this.backToWelcomeView = null;
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.backToEmailView.setOnClickListener(null);
        this.backToEmailView = null;
    }
}
