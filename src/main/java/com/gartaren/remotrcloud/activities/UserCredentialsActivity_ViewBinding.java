package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.gartaren.vortex.R;

import i.c.b;
import i.c.c_2;

/**
 * Binds the activity's views by id and wires the click handlers. Unbind reverses both.
 */
public class UserCredentialsActivity_ViewBinding
implements Unbinder {
    public UserCredentialsActivity target;
    public View executeButtonView;
    public View secondPageSecondaryButtonView;
    public View firstPageSecondaryButtonView;
    public View backToWelcomeView;
    public View nextButtonView;
    public View backToEmailView;

    public UserCredentialsActivity_ViewBinding(final UserCredentialsActivity target, View view) {
        this.target = target;
        // Ids and field names differ: the first page uses the email ids and the second page the
        // password ids.
        target.emailPage = c_2.b(view, R.id.register_email_layout, "field 'emailPage'", RelativeLayout.class);
        target.firstPageInputLayout = c_2.b(view, R.id.email_input_layout, "field 'firstPageInputLayout'", TextInputLayout.class);
        target.firstPageEditText = c_2.b(view, R.id.input_email, "field 'firstPageEditText'", EditText.class);
        target.passwordPage = c_2.b(view, R.id.register_password_layout, "field 'passwordPage'", RelativeLayout.class);
        target.secondPageInputLayout = c_2.b(view, R.id.password_input_layout, "field 'secondPageInputLayout'", TextInputLayout.class);
        target.secondPageEditText = c_2.b(view, R.id.input_password, "field 'secondPageEditText'", EditText.class);
        target.firstPageTitle = c_2.b(view, R.id.first_page_title, "field 'firstPageTitle'", TextView.class);
        target.secondPageTitle = c_2.b(view, R.id.second_page_title, "field 'secondPageTitle'", TextView.class);
        // Views with click handlers are kept in fields so unbind can remove their listeners.
        View executeButton = c_2.a(view, R.id.button_execute, "field 'executeButton' and method 'executeButton'");
        target.executeButton = c_2.a(executeButton, R.id.button_execute, "field 'executeButton'", Button.class);
        this.executeButtonView = executeButton;
        executeButton.setOnClickListener(new b(){

            @Override
            public void a(View view) {
                // Same gate as the DONE keyboard action: submits only when the second page text is
                // a valid password.
                if (target.isValidPassword(target.secondPageEditText.getText().toString())) {
                    target.submitCredentials();
                }
            }
        });
        View secondPageSecondaryButton = c_2.a(view, R.id.pw_page_secondary_button, "field 'secondPageSecondaryButton' and method 'secondPageSecondaryButton'");
        target.secondPageSecondaryButton = c_2.a(secondPageSecondaryButton, R.id.pw_page_secondary_button, "field 'secondPageSecondaryButton'", Button.class);
        this.secondPageSecondaryButtonView = secondPageSecondaryButton;
        secondPageSecondaryButton.setOnClickListener(new b(){

            @Override
            public void a(View view) {
                // Both secondary buttons only cancel pending work. onCreate sets them to GONE.
                target.cancelPending();
            }
        });
        View firstPageSecondaryButton = c_2.a(view, R.id.email_page_secondary_button, "field 'firstPageSecondaryButton' and method 'firstPageSecondaryButton'");
        target.firstPageSecondaryButton = c_2.a(firstPageSecondaryButton, R.id.email_page_secondary_button, "field 'firstPageSecondaryButton'", Button.class);
        this.firstPageSecondaryButtonView = firstPageSecondaryButton;
        firstPageSecondaryButton.setOnClickListener(new b(){

            @Override
            public void a(View view) {
                target.cancelPending();
            }
        });
        // Bound as plain View with no cast. Only focus and alpha are used on them.
        target.focusStealer = c_2.a(view, R.id.focus_stealer, "field 'focusStealer'");
        target.loading = c_2.a(view, R.id.login_progress, "field 'loading'");
        View backToWelcome = c_2.a(view, R.id.back_to_splash, "method 'backToWelcome'");
        this.backToWelcomeView = backToWelcome;
        backToWelcome.setOnClickListener(new b(){

            @Override
            public void a(View view) {
                // Cancels pending work first, then finishes. The cast requires the target to be a
                // ChangePasswordActivity.
                target.cancelPending();
                ((ChangePasswordActivity) target).finish();
            }
        });
        View nextButton = c_2.a(view, R.id.button_next, "method 'nextButton'");
        this.nextButtonView = nextButton;
        nextButton.setOnClickListener(new b(){

            @Override
            public void a(View view) {
                // Same gate as the NEXT keyboard action on the first page.
                if (target.isValidEmail(target.firstPageEditText.getText().toString())) {
                    target.firstPageInputLayout.setError(null);
                    target.showSecondPage();
                }
            }
        });
        View backToEmail = c_2.a(view, R.id.back_to_email, "method 'backToEmail'");
        this.backToEmailView = backToEmail;
        backToEmail.setOnClickListener(new b(){

            @Override
            public void a(View view) {
                // showFirstPage also cancels pending work.
                target.showFirstPage();
            }
        });
    }

    @Override
    public void unbind() {
        UserCredentialsActivity target = this.target;
        // A second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated call hits the check above.
        this.target = null;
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
        // Removing the listeners drops the anonymous handlers that hold the target.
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
