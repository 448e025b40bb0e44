/*
 * Runs an OAuth authorization-code login in an external browser through AppAuth. onCreate takes
 * its dependencies from the app component and may rebuild the service configuration from an
 * "acr_values" extra. It then finishes at once when the stored state is already authorized, shows
 * a missing-browser dialog, or launches the request with code 100. onActivityResult folds the
 * browser's reply into the shared AuthStateManager state and starts the token exchange.
 * handleLoginResponse and handleError close the activity with the outcome. Each result code is an
 * offset from RESULT_FIRST_USER: +0 error, +1 already authorized, +2 signed in, +3 canceled.
 */
package com.gartaren.remotrcloud.activities;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.client.core.auth.AuthStateManager;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.di.AppComponent;
import app.client.core.dialogs.MissingBrowserInfoDialogFragment;
import app.client.core.ui.CancelButtonListener;
import app.client.core.ui.CodeExchangeListener;

import com.gartaren.remotrcloud.models.OAuthLoginResponseModel;
import com.gartaren.vortex.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;

import net.openid.appauth.AuthorizationException;

public class OAuthFlowActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extraData) {
        super.onActivityResult(requestCode, resultCode, extraData);

        // 100 is the request code used when launching the browser in onCreate. Other codes only
        // reach the superclass.
        if (requestCode == 100) {
            AuthorizationResponse response = AuthorizationResponse.fromIntent(extraData);
            AuthorizationException ex = AuthorizationException.fromIntent(extraData);

            AuthStateManager authStateManager = this.authStateManager;
            AuthState authState = authStateManager.getCurrent();
            // Keeps the response (and resets the earlier token data) or the authorization error.
            authState.update(response, ex);

            authStateManager.replace(authState);

            // When the reply has neither a response nor an error, nothing happens and the activity
            // stays open.
            if (ex != null) {
                // A user cancel finishes with +3, and any other authorization error finishes with
                // the plain RESULT_FIRST_USER.
                if (ex.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code) {
                    this.finishWithCanceled();
                } else {
                    this.finishWithError();
                }
            } else if (response != null) {
                // Exchange the authorization code (with the request's PKCE verifier) for tokens. The
                // exchange runs asynchronously. Its outcome reaches CodeExchangeListener, not this method.
                this.authService.performTokenRequest(response.createTokenExchangeRequest(), new CodeExchangeListener(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_flow);

        AppComponent component = this.getComponent();
        // These fields are filled here from the component's providers, before any later line reads
        // them.
        this.appSettings = component.appSettingsProvider.get();
        this.httpClient = component.httpClientProvider.get();
        this.deviceRegistry = component.deviceRegistryProvider.get();
        this.analytics = component.analyticsProvider.get();
        this.authServiceConfiguration = component.authConfigurationProvider.get();
        this.authStateManager = component.authStateManagerProvider.get();
        this.userSessionStore = component.userSessionProvider.get();
        this.authService = component.authServiceProvider.get();
        // Binding must follow setContentView so that cancel_button exists. The listener set
        // further down depends on it.
        this.unbinder = ButterKnife.bind(this);

        Intent starterIntent = this.getIntent();
        boolean showErrorDialog = true;
        boolean hasAcrValues = false;
        if (starterIntent != null) {
            String acrValues = starterIntent.getStringExtra("acr_values");
            // The extra replaces the injected configuration. For example, the value "x" gives the
            // endpoint Uri "?acr_values=x". hasAcrValues then forces a new authorization even when
            // already authorized.
            if (acrValues != null) {
                this.authServiceConfiguration = new AuthorizationServiceConfiguration(
                        Uri.parse("?acr_values=" + acrValues), Uri.parse(""));
                hasAcrValues = true;
            }
        }

        this.cancelButton.setOnClickListener(new CancelButtonListener(this));
        AuthState authState = authStateManager.getCurrent();
        // Authorized when there is no error and an access or ID token is present
        boolean hasAuthState = authState.isAuthorized();

        if (hasAuthState && !hasAcrValues) {
            // An authorized state with no acr_values finishes with +1 and never opens a browser.
            setResult(RESULT_FIRST_USER + 1);
            finish();
        } else {
            AuthorizationService service = this.authService;
            // The request is launched only when isFinishedOrDestroyed() returns false.
            if (!this.isFinishedOrDestroyed()) {
                // A list holding only the Android TV stub package means no usable browser
                try {
                    List<BrowserDescriptor> browsers = BrowserSelector.getAllBrowsers(this);
                    // An empty list keeps showErrorDialog true. A list with only the stub also
                    // shows the dialog, but the stub plus any other package launches the request.
                    if (!browsers.isEmpty()) {
                        boolean onlyStubs = true;
                        for (BrowserDescriptor browser : browsers) {
                            if (!"com.google.android.tv.frameworkpackagestubs".equals(browser.packageName)) {
                                onlyStubs = false;
                                break;
                            }
                        }
                        if (!onlyStubs) {
                            showErrorDialog = false;
                        }
                    }
                } catch (NullPointerException ex) {
                }
                if (showErrorDialog) {
                    String title = this.getString(R.string.dialog_browser_required_title);
                    String message = this.getString(R.string.dialog_browser_required_message);
                    String okButton = this.getString(R.string.dialog_browser_required_ok_button);

                    Bundle arguments = new Bundle();
                    // The dialog reads its texts from these three argument keys.
                    arguments.putString("title", title);
                    arguments.putString("message", message);
                    arguments.putString("okButton", okButton);
                    MissingBrowserInfoDialogFragment dialog = new MissingBrowserInfoDialogFragment();
                    dialog.setArguments(arguments);
                    dialog.show(this.getSupportFragmentManager(), "MissingBrowserInfoDialogFragment");
                } else {
                    // The request carries a fresh state and a PKCE code verifier (S256 where SHA-256 exists).
                    AuthorizationRequest authRequest = new AuthorizationRequest.Builder(this.authServiceConfiguration,
                            getString(R.string.oauth_client_id), ResponseTypeValues.CODE, Uri.parse(getString(R.string.oauth_redirect_uri)))
                            .setScope(getString(R.string.oauth_scope)).build();
                    // The result comes back to onActivityResult under request code 100.
                    this.startActivityForResult(service.getAuthorizationRequestIntent(authRequest), 100);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the current subscriptions but keeps the set usable, so requests added
        // after a restart still work.
        this.disposables.clear();
    }

    public void finishWithCanceled() {
        // The +3 code marks a user cancel.
        this.setResult(RESULT_FIRST_USER + 3);
        this.finish();
    }

    public final void finishWithError() {
        // The plain RESULT_FIRST_USER with no data marks a failure.
        this.setResult(RESULT_FIRST_USER);
        this.finish();
    }

    public final void handleLoginResponse(OAuthLoginResponseModel model) {
        // Comparing the literal with equals makes a null status take the failure branch.
        if ("success".equals(model.getStatus())) {
            // The auth token and user id are written in two separate preference edits with apply.
            // The public token goes through setPublicToken.
            this.userSessionStore.preferences.edit().putString("auth_token", model.getToken()).apply();
            this.userSessionStore.setPublicToken(model.getPublicToken());
            this.userSessionStore.preferences.edit().putString("user_id", model.getUserId()).apply();

            // The +2 code marks a completed login with the session stored.
            this.setResult(RESULT_FIRST_USER + 2);
            this.finish();
        } else {
            Intent intent = new Intent();
            // The failure uses the same code as finishWithError, and only the optional "reason"
            // extra tells the two apart.
            if (model.getReason() != null) {
                intent.putExtra("reason", model.getReason());
            }
            this.setResult(RESULT_FIRST_USER, intent);
            this.finish();
        }
    }

    public void handleError(Throwable throwable) {
        // The guard keeps a late error from setting a result again on an activity that is already
        // finishing.
        if (!this.isFinishedOrDestroyed()) {
            this.finishWithError();
        }
    }

    @Inject
    public AccountManager userSessionStore;

    @Inject
    public AuthorizationService authService;

    @Inject
    public AuthStateManager authStateManager;

    @Inject
    public AuthorizationServiceConfiguration authServiceConfiguration;

    @BindView(R.id.cancel_button)
    public Button cancelButton;

    /**
     * Owned by this activity and cleared in onStop.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

}
