/*
 * Drives a two-page credential form: the first field is validated and, if it passes, the second
 * page slides in. The second field is then validated, and submitCredentials runs the attemptLogin
 * and attemptRegister hooks. onCreate gets services from the app component and binds views with
 * ButterKnife. It then sets the page texts, either directly for ChangePasswordActivity or through
 * the applyLabels hook, and wires the keyboard actions in configureLayouts. currentPage records
 * the visible page, so the back key can return from the second page to the first. cancelPending
 * clears the shared disposables and fades the loading view out; it runs on pause, on destroy, on
 * back and when returning to the first page.
 */
package com.gartaren.remotrcloud.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.analytics.appsflyer.AppsFlyerAnalyticsClient;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import app.common.core.api.ApiService;
import com.gartaren.remotrcloud.api.UnauthorizedApi;
import com.gartaren.remotrcloud.di.AppComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.gartaren.vortex.R;

import javax.inject.Inject;

/**
 * Base for a two-page credential form: a first input page, then a second one. Subclasses supply
 * the texts, validation and submission (ChangePasswordActivity, LoginActivity, RegisterActivity).
 */
public abstract class UserCredentialsActivity
        extends BaseActivity {

    public Unbinder unbinder;
    public Handler handler;
    /**
     * Subscriptions held here are disposed by cancelPending; clear() keeps the container usable,
     * so work added later is still tracked.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Starts on the first page; set by showFirstPage and showSecondPage and read by onBackPressed.
     */
    public Page currentPage = Page.PAGE_FIRST;

    public RelativeLayout emailPage;
    public TextInputLayout firstPageInputLayout;
    public EditText firstPageEditText;

    public RelativeLayout passwordPage;
    public TextInputLayout secondPageInputLayout;
    public EditText secondPageEditText;

    public TextView firstPageTitle;
    public TextView secondPageTitle;
    public Button executeButton;

    public Button secondPageSecondaryButton;
    public Button firstPageSecondaryButton;

    /**
     * Takes the focus at start-up so neither input field holds it; made non-focusable 500 ms later
     * by clearFocusRunnable.
     */
    public View focusStealer;
    /**
     * Progress view that setLoading fades in and out through its alpha.
     */
    public View loading;

    /**
     * Also assigned from the component's provider in onCreate, and that instance is then copied
     * into the three service fields below.
     */
    @Inject public ApiService credentialsManager;
    public ApiService loginService, userService, apiService;
    /**
     * All four refer to the same Firebase client after onCreate.
     */
    public FirebaseAnalyticsClient analyticsTracker, eventTracker, eventLogger, secondaryEventLogger;
    public AccountManager userManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks the views up in the
        // content view.
        setContentView(getLayoutId());

        // Field injection from the application component
        AppComponent component = getComponent();
        settings = component.settingsProvider.get();
        credentials = component.credentialsManagerProvider.get();
        api = component.unauthorizedApiProvider.get();
        UnauthorizedApi unauthorizedApi = component.unauthorizedApiProvider.get();
        credentialsManager = component.credentialsManagerProvider.get();
        AccountManager account = component.accountManagerProvider.get();
        FirebaseAnalyticsClient firebaseAnalyticsClient = component.firebaseAnalyticsClientProvider.get();
        AppsFlyerAnalyticsClient appsFlyerAnalyticsClient = component.appsFlyerAnalyticsClientProvider.get();
        // Chained assignment: loginService, userService and apiService all end up referring to
        // credentialsManager.
        loginService = userService = apiService = credentialsManager;
        analyticsTracker = eventTracker = eventLogger = secondaryEventLogger = firebaseAnalyticsClient;
        userManager = account;
        // Fills the view fields, which are null before this call, so the label code below and
        // configureLayouts must follow it; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        // Texts and input type of the change password pages
        if (this instanceof ChangePasswordActivity) { ChangePasswordActivity activity = (ChangePasswordActivity) this;
        activity.firstPageTitle.setText(R.string.type_old_password);
        activity.secondPageTitle.setText(R.string.type_new_password);
        activity.firstPageSecondaryButton.setVisibility(View.GONE);
        activity.secondPageSecondaryButton.setVisibility(View.GONE);
        activity.firstPageInputLayout.setHint(activity.getString(R.string.old_password_prompt));
        activity.secondPageInputLayout.setHint(activity.getString(R.string.new_password_prompt));
        activity.executeButton.setText(R.string.change_password);
        // Text, password variation, no suggestions
        activity.firstPageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Switching an EditText to a password input type makes it use a monospace typeface, so the
        // default typeface is set back afterwards; the second field's input type is left as the
        // layout defines it.
        activity.firstPageEditText.setTypeface(Typeface.DEFAULT);
        } else { applyLabels(); }

        // Main-looper handler, so the delayed runnable touches views on the UI thread.
        handler = new Handler(getMainLooper());
        focusStealer.requestFocus();
        // Removed again in onDestroy if the 500 ms have not yet passed.
        handler.postDelayed(clearFocusRunnable, 500L);

        configureLayouts();
    }

    // Makes the focus stealer give the focus away again after start-up
    public final Runnable clearFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // The view fields become null once unbind runs, and the checks skip the work then;
            // making the view non-focusable lets the focus leave it.
            if (focusStealer != null && firstPageEditText != null) {

                focusStealer.setFocusable(false);
                focusStealer.setFocusableInTouchMode(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Callbacks are removed before the handler reference is dropped, so the runnable cannot
        // run after the views are unbound.
        handler.removeCallbacks(clearFocusRunnable);
        handler = null;

        // Unbinding nulls the loading view first, so the setLoading(false) inside cancelPending
        // skips the fade through its null check.
        unbinder.unbind();
        cancelPending();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        cancelPending();
        super.onPause();
    }

    public final void cancelPending() {
        // clear() disposes every held subscription but, unlike dispose(), still accepts new ones
        // afterwards.
        disposables.clear();
        setLoading(false);
    }

    protected void configureLayouts() {
        // Keyboard Next on the first field moves to the second page only when isValidEmail accepts
        // the text. Returning true consumes Next even when validation fails, so the keyboard does
        // not move focus by itself; other actions return false and get default handling.
        this.firstPageEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT){
                if (isValidEmail(firstPageEditText.getText().toString())) {
                    firstPageInputLayout.setError(null);
                    showSecondPage();
                }

                return true;
            }
            return false;
        });
        // Any edit clears an error shown on that field, so an error lasts only until the user
        // types again.
        this.firstPageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                firstPageInputLayout.setError(null);
            }
        });
        this.secondPageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                secondPageInputLayout.setError(null);
            }
        });
        // Keyboard Done on the second field submits only when isValidPassword accepts the text,
        // and consumes Done either way.
        this.secondPageEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                if (isValidPassword(secondPageEditText.getText().toString())) {
                    secondPageInputLayout.setError(null);
                    submitCredentials();
                }

                return true;
            }
            return false;
        });
    }

    /**
     * Slides back to the first page, left to right: the password page slides out while the email
     * page slides in. When the slide-out ends, the email page is made visible; when the slide-in
     * ends, the password page is set INVISIBLE, which keeps its layout space. Pending work is
     * cancelled first, so subscriptions started on the second page are disposed before leaving it.
     */
    public void showFirstPage() {
        cancelPending();
        currentPage = Page.PAGE_FIRST;

        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_to_right);
        final Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_to_right);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                passwordPage.clearAnimation();
                emailPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        passwordPage.startAnimation(slideOutAnimation);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                passwordPage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        emailPage.startAnimation(slideInAnimation);
    }

    /**
     * Mirror of showFirstPage, right to left: the email page slides out and the password page
     * slides in, ending with the email page INVISIBLE. Unlike showFirstPage, it does not call
     * cancelPending.
     */
    public final void showSecondPage() {
        currentPage = Page.PAGE_SECOND;

        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right_to_left);
        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_to_left);

        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                passwordPage.setVisibility(View.VISIBLE);
                emailPage.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        emailPage.startAnimation(slideOutAnimation);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                emailPage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        passwordPage.startAnimation(slideInAnimation);
    }

    /**
     * Used by the keyboard Next action and the next button; it delegates to validateEmail, which
     * subclasses can override.
     */
    public boolean isValidEmail(String email) { return validateEmail(email); }

    public boolean isValidPassword(String password) { return validatePassword(password); }

    /**
     * Runs both hooks, login first; each is empty here, so only the ones a subclass overrides have
     * any effect.
     */
    public void submitCredentials() { attemptLogin(); attemptRegister(); }

    /**
     * Trims before testing, so whitespace-only text such as "   " has length 0 and fails with
     * error_field_empty; on success errorResId stays 0. A null argument throws
     * NullPointerException at trim().
     */
    public ValidationResult validateNotEmpty(String text){
        text = text.trim();
        ValidationResult result = new ValidationResult();

        if (text.length() == 0) {
            result.isValid = false;
            result.errorResId = R.string.error_field_empty;
            return result;
        }

        result.isValid = true;
        return result;
    }
    /**
     * When showing, first hides the soft keyboard from whichever view has focus. The loading view
     * is only faded to alpha 1 or 0 over the platform's short animation time; its visibility is
     * not changed.
     */
    public void setLoading(boolean loading) {
        if(loading){
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        if (this.loading != null) {
            this.loading.animate().setDuration(shortAnimTime).alpha(loading ? 1 : 0);
        }
    }

    public int getLayoutId() {
        return R.layout.activity_login;
    }

    // The hooks of the login and sign-up screens; each does nothing unless the screen overrides it.
    public void attemptLogin() { }
    public void attemptRegister() { }
    public void openRegisterScreen() { }
    public void showForgotPasswordDialog() { }
    public void openPrivacyPolicy() { }
    public void openTermsOfService() { }
    public void applyLabels() { }

    /**
     * Rejects only empty or whitespace-only text; the address pattern check is in checkEmail.
     */
    public boolean validateEmail(String email) {
        return validateNotEmpty(email).isValid;
    }

    /**
     * Rejects only empty or whitespace-only text; the length limits are in checkPassword.
     */
    public boolean validatePassword(String password) {
        return validateNotEmpty(password).isValid;
    }

    /** Empty -> error_field_empty, not an e-mail address -> error_invalid_email. */
    public ValidationResult checkEmail(String email) {
        ValidationResult result = validateNotEmpty(email);
        if (result.isValid && !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            result.isValid = false;
            result.errorResId = R.string.error_invalid_email;
        }
        return result;
    }

    /** The trimmed password must have 8 to 50 characters, as in ChangePasswordActivity. */
    public ValidationResult checkPassword(String password) {
        // Trimmed before all checks: "  abcdefg  " counts as 7 characters and fails with
        // error_password_8_chars, while 51 characters fail with error_password_50_chars. Empty
        // input fails earlier with error_field_empty.
        password = password.trim();
        ValidationResult result = validateNotEmpty(password);
        if (result.isValid && password.length() > 50) {
            result.isValid = false;
            result.errorResId = R.string.error_password_50_chars;
        } else if (result.isValid && password.length() < 8) {
            result.isValid = false;
            result.errorResId = R.string.error_password_8_chars;
        }
        return result;
    }

    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void onBackPressed() {
        // On the second page, back returns to the first page instead of closing; on the first page
        // it finishes the activity. Pending work is cancelled in both cases.
        cancelPending();
        if (currentPage == Page.PAGE_SECOND) {
            showFirstPage();
            return;
        }
        finish();
    }

    /**
     * isValid defaults to false and errorResId to 0; errorResId is set only when a check fails.
     */
    public static class ValidationResult {
        public boolean isValid;
        public int errorResId;
    }

    /**
     * Which of the two pages is showing; see currentPage.
     */
    public enum Page {
        PAGE_FIRST,
        PAGE_SECOND
    }
}
