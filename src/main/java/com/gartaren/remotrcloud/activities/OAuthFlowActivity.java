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

import app.client.core.UserSession;
import app.client.core.auth.AuthStateManager;
import app.client.core.di.AppComponent;
import app.client.core.dialogs.MissingBrowserInfoDialogFragment;
import app.client.core.ui.AppBaseActivity;
import app.client.core.ui.CancelButtonListener;
import app.client.core.ui.CodeExchangeListener;

import com.gartaren.remotrcloud.models.OAuthLoginResponseModel;
import com.gartaren.vortex.R;

import e.v.c.Intrinsics;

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

import n.a.a.AuthState;
import n.a.a.AuthorizationRequest;
import n.a.a.AuthorizationResponse;
import n.a.a.AuthorizationService;
import n.a.a.AuthorizationServiceConfiguration;
import n.a.a.TokenRequest;
import n.a.a.TokenResponse;
import n.a.a.g;
import n.a.a.m_2;
import n.a.a.q.BrowserSelector;
import n.a.a.s.Logger;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationManagementActivity;

public class OAuthFlowActivity extends AppBaseActivity {

    public Unbinder unbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extraData) {
        super.onActivityResult(requestCode, resultCode, extraData);

        // 100 is the request code used by startActivityForResult at the end of onCreate.
        if (requestCode == 100) {
            AuthorizationResponse response = AuthorizationResponse.a(extraData);
            AuthorizationException ex = AuthorizationException.a(extraData);

            AuthStateManager authStateManager = this.authStateManager;
            AuthState authState = authStateManager.getCurrent();
            // Asserts that exactly one of response and exception came back, so one branch below
            // always applies.
            e.a.a.a.t0.m.l1.a.a(response != null ^ ex != null,
                    "exactly one of authResponse or authException should be non-null");
            if (ex != null) {
                // Only authorization errors are kept in the stored state
                if (ex.f == 1) {
                    authState.g = ex;
                }
            } else {
                // A new authorization response resets the other stored state fields, so earlier
                // token data and errors no longer apply.
                authState.d_3 = response;
                authState.c = null;
                authState.e_4 = null;
                authState.a_4 = null;
                authState.g = null;
                String scope = response.h;
                // When the response carries no scope, the scope of the originating request is
                // kept.
                authState.b = scope == null ? response.a_4.h : scope;
            }

            // The updated state is persisted before finishing. It is what onCreate reads next time
            // to decide whether to skip the browser.
            authStateManager.replace(authState);

            if (ex != null) {
                if (ex.g == 1) {
                    this.finishWithCanceled();
                } else {
                    this.finishWithError();
                }
            } else if (response != null) {
                // Exchange the authorization code for tokens
                Map<String, String> additionalParameters = Collections.emptyMap();
                e.a.a.a.t0.m.l1.a.a(additionalParameters, "additionalExchangeParameters cannot be null");
                // Without an authorization code there is nothing to exchange, so this fails fast
                // instead of sending an incomplete token request.
                if (response.d == null) {
                    throw new IllegalStateException("authorizationCode not available for exchange request");
                }
                AuthorizationRequest authRequest = response.a_4;
                TokenRequest.b requestBuilder = new TokenRequest.b(authRequest.a_4, authRequest.b);
                e.a.a.a.t0.m.l1.a.a("authorization_code", "grantType cannot be null or empty");
                requestBuilder.c = "authorization_code";
                Uri redirectUri = response.a_4.g_3;
                if (redirectUri != null) {
                    e.a.a.a.t0.m.l1.a.a((Object) redirectUri.getScheme(), "redirectUri must have a scheme");
                }
                requestBuilder.d = redirectUri;
                // The verifier from the original request must go with the exchange so the server
                // can match it to the challenge sent earlier.
                String codeVerifier = response.a_4.j;
                if (codeVerifier != null) {
                    g.a(codeVerifier);
                }
                requestBuilder.h = codeVerifier;
                String authorizationCode = response.d;
                if (authorizationCode != null) {
                    e.a.a.a.t0.m.l1.a.a(authorizationCode, "authorization code must not be empty");
                }
                requestBuilder.f = authorizationCode;
                requestBuilder.i = e.a.a.a.t0.m.l1.a.a(additionalParameters, TokenRequest.j);
                TokenRequest request = requestBuilder.a();
                AuthorizationService service = this.authService;
                CodeExchangeListener exchangeCallback = new CodeExchangeListener(this);
                m_2 clientAuthentication = m_2.a;
                service.a();
                Logger.a("Initiating code exchange request to %s", request.a_4.b);
                // The exchange runs asynchronously. Its outcome reaches CodeExchangeListener, not
                // this method.
                new AuthorizationService.a(request, clientAuthentication, service.b_4.b_4, exchangeCallback).execute(new Void[0]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_flow);

        // Dependencies are pulled from the component by hand before ButterKnife binds the views.
        AppComponent component = (AppComponent) this.getComponent();
        this.appSettings = component.appSettingsProvider.get();
        this.httpClient = component.httpClientProvider.get();
        this.deviceRegistry = component.deviceRegistryProvider.get();
        this.analytics = component.analyticsProvider.get();
        this.authServiceConfiguration = component.authConfigurationProvider.get();
        this.authStateManager = component.authStateManagerProvider.get();
        this.userSessionStore = component.userSessionProvider.get();
        this.authService = component.authServiceProvider.get();
        this.unbinder = ButterKnife.bind(this);

        Intent starterIntent = this.getIntent();
        boolean showErrorDialog = true;
        boolean hasAcrValues = false;
        if (starterIntent != null) {
            String acrValues = starterIntent.getStringExtra("acr_values");
            // An acr_values extra replaces the configuration and, further down, forces a new
            // authorization even when already signed in.
            if (acrValues != null) {
                this.authServiceConfiguration = new AuthorizationServiceConfiguration(
                        Uri.parse("?acr_values=" + acrValues), Uri.parse(""));
                hasAcrValues = true;
            }
        }

        this.cancelButton.setOnClickListener(new CancelButtonListener(this));
        AuthState authState = authStateManager.getCurrent();
        AuthorizationException authException = authState.g;
        // Authorized when there is no error and an access or ID token is present
        boolean hasAuthState;
        if (authException == null) {
            String accessToken;
            if (authException == null) {
                TokenResponse lastTokenResponse = authState.e_4;
                // The access token is taken from the last token response first, falling back to
                // the authorization response.
                if (lastTokenResponse == null || (accessToken = lastTokenResponse.c) == null) {
                    AuthorizationResponse lastResponse = authState.d_3;
                    if (lastResponse != null) {
                        accessToken = lastResponse.e_4;
                    } else {
                        accessToken = null;
                    }
                }
            } else {
                accessToken = null;
            }
            if (accessToken == null) {
                String idToken;
                if (authState.g == null) {
                    TokenResponse lastTokenResponse = authState.e_4;
                    if (lastTokenResponse == null || (idToken = lastTokenResponse.e_4) == null) {
                        AuthorizationResponse lastResponse = authState.d_3;
                        if (lastResponse != null) {
                            idToken = lastResponse.g;
                        } else {
                            idToken = null;
                        }
                    }
                } else {
                    idToken = null;
                }
                hasAuthState = idToken != null;
            } else {
                hasAuthState = true;
            }
        } else {
            hasAuthState = false;
        }

        // Result 2 (RESULT_FIRST_USER + 1) is used only for this already-authorized path. Other
        // paths use 3 for success, 1 for errors and 4 for cancel.
        if (hasAuthState && !hasAcrValues) {
            setResult(RESULT_FIRST_USER + 1);
            finish();
        } else {
            AuthorizationService service = this.authService;
            // Skips starting a browser flow when the activity is already closing.
            if (!this.isClosing()) {
                AuthorizationServiceConfiguration serviceConfig = this.authServiceConfiguration;
                Uri redirectUri = Uri.parse("");
                Map<String, String> additionalParameters = new HashMap<>();
                e.a.a.a.t0.m.l1.a.a(serviceConfig, "configuration cannot be null");
                e.a.a.a.t0.m.l1.a.a("", "client ID cannot be null or empty");
                e.a.a.a.t0.m.l1.a.a("code", "expected response type cannot be null or empty");
                e.a.a.a.t0.m.l1.a.a(redirectUri, "redirect URI cannot be null or empty");
                String state = AuthorizationRequest.b();
                if (state != null) {
                    e.a.a.a.t0.m.l1.a.a(state, "state cannot be empty if defined");
                }
                String codeVerifier = g.a();
                String codeChallenge;
                String codeChallengeMethod;
                if (codeVerifier != null) {
                    g.a(codeVerifier);
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // The verifier is hashed as ISO-8859-1 bytes. An encoding failure is fatal
                        // here, unlike a missing SHA-256.
                        digest.update(codeVerifier.getBytes("ISO_8859_1"));
                        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING combined, giving the
                        // unpadded base64url form that PKCE S256 uses.
                        codeChallenge = Base64.encodeToString(digest.digest(), 11);
                    } catch (NoSuchAlgorithmException ex) {
                        Logger.c("SHA-256 is not supported on this device! Using plain challenge", ex);
                        // Without SHA-256 the challenge equals the verifier, which only matches
                        // the "plain" method below.
                        codeChallenge = codeVerifier;
                    } catch (UnsupportedEncodingException ex) {
                        Logger.b("ISO-8859-1 encoding not supported on this device!", ex);
                        throw new IllegalStateException("ISO-8859-1 encoding not supported", ex);
                    }
                    // The method is chosen by the same SHA-256 availability test, so it always
                    // agrees with how the challenge was computed.
                    codeChallengeMethod = "plain";
                    try {
                        MessageDigest.getInstance("SHA-256");
                        codeChallengeMethod = "S256";
                    } catch (NoSuchAlgorithmException ex) {
                        // the plain method stays when SHA-256 is missing
                    }
                } else {
                    codeVerifier = null;
                    codeChallenge = null;
                    codeChallengeMethod = null;
                }
                String scope;
                if (TextUtils.isEmpty("")) {
                    scope = null;
                } else {
                    String[] scopes = "".split(" +");
                    scope = e.a.a.a.t0.m.l1.a.a(Arrays.asList(scopes == null ? new String[0] : scopes));
                }
                AuthorizationRequest authRequest = new AuthorizationRequest(serviceConfig, "", "code", redirectUri, null, null, null, scope, state, codeVerifier, codeChallenge, codeChallengeMethod, null, Collections.unmodifiableMap(new HashMap<>(additionalParameters)), null);

                service.a();
                n.a.a.q.e_2 tabManager = service.c;
                try {
                    // Waits at most one second for the browser connection before going on,
                    // possibly without a session.
                    tabManager.c.await(1L, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    Logger.a().a(4, null, "Interrupted while waiting for browser connection", new Object[0]);
                    tabManager.c.countDown();
                }
                i.d.b.c_2 tabsClient = tabManager.b.get();
                i.d.b.e_2 tabsSession;
                if (tabsClient != null) {
                    i.d.b.b tabsCallback = new i.d.b.b(tabsClient);
                    tabsSession = null;
                    try {
                        // A session exists only if the client accepts the callback. A
                        // RemoteException also leaves it null and the intent unbound.
                        if (tabsClient.a.a(tabsCallback)) {
                            tabsSession = new i.d.b.e_2(tabsClient.a, tabsCallback, tabsClient.b, null);
                        }
                    } catch (RemoteException ex) {
                        tabsSession = null;
                    }
                    if (tabsSession == null) {
                        Logger.c("Failed to create custom tabs session through custom tabs client");
                    }
                } else {
                    tabsSession = null;
                }

                Intent intent = new Intent("android.intent.action.VIEW");
                if (tabsSession != null) {
                    intent.setPackage(tabsSession.c.getPackageName());
                    IBinder binder = tabsSession.b.asBinder();
                    PendingIntent sessionId = tabsSession.d;
                    Bundle sessionExtras = new Bundle();
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", binder);
                    if (sessionId != null) {
                        sessionExtras.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
                    }
                    intent.putExtras(sessionExtras);
                }
                // The session extra is always present, with a null binder if needed, because its
                // presence marks the intent as a Custom Tabs request.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle sessionExtras = new Bundle();
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(sessionExtras);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());

                service.a();
                if (service.d_3 == null) {
                    throw new ActivityNotFoundException();
                }
                Uri.Builder uriBuilder = authRequest.a_4.a_4.buildUpon()
                        .appendQueryParameter("redirect_uri", authRequest.g_3.toString())
                        .appendQueryParameter("client_id", authRequest.b)
                        .appendQueryParameter("response_type", authRequest.f);
                e.a.a.a.t0.m.l1.a.a(uriBuilder, "display", authRequest.c);
                e.a.a.a.t0.m.l1.a.a(uriBuilder, "login_hint", authRequest.d);
                e.a.a.a.t0.m.l1.a.a(uriBuilder, "prompt", authRequest.e_4);
                e.a.a.a.t0.m.l1.a.a(uriBuilder, "state", authRequest.i);
                e.a.a.a.t0.m.l1.a.a(uriBuilder, "scope", authRequest.h);
                e.a.a.a.t0.m.l1.a.a(uriBuilder, "response_mode", authRequest.m);
                // Challenge parameters are added only when a verifier exists, matching the
                // null-verifier branch above.
                if (authRequest.j != null) {
                    uriBuilder.appendQueryParameter("code_challenge", authRequest.k)
                            .appendQueryParameter("code_challenge_method", authRequest.l);
                }
                for (Map.Entry<String, String> entry : authRequest.n_3.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                Uri authUri = uriBuilder.build();
                // When the chosen browser does not support custom tabs, the prepared intent and
                // its session extras are dropped for a plain VIEW intent.
                if (!service.d_3.d) {
                    intent = new Intent("android.intent.action.VIEW");
                }
                intent.setPackage(service.d_3.a);
                intent.setData(authUri);
                Logger.a("Using %s as browser for auth, custom tab = %s", intent.getPackage(), service.d_3.d.toString());
                Logger.a("Initiating authorization request to %s", authRequest.a_4.a_4);
                Intent authRequestIntent = AuthorizationManagementActivity.a(service.a_4, authRequest, intent);

                // A list holding only the Android TV stub package means no usable browser
                try {
                    List<n.a.a.q.b> browsers = BrowserSelector.getAllBrowsers(this);
                    if (!browsers.isEmpty()) {
                        boolean onlyStubs = true;
                        for (n.a.a.q.b browser : browsers) {
                            if (!Intrinsics.areEqual((Object) browser.a, (Object) "com.google.android.tv.frameworkpackagestubs")) {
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
                // The dialog path never starts the request, and the activity stays open behind it.
                if (showErrorDialog) {
                    String title = this.getString(R.string.dialog_browser_required_title);
                    String message = this.getString(R.string.dialog_browser_required_message);
                    String okButton = this.getString(R.string.dialog_browser_required_ok_button);

                    Bundle arguments = new Bundle();
                    arguments.putString("title", title);
                    arguments.putString("message", message);
                    arguments.putString("okButton", okButton);
                    MissingBrowserInfoDialogFragment dialog = new MissingBrowserInfoDialogFragment();
                    dialog.setArguments(arguments);
                    dialog.a(this.getSupportFragmentManager(), "MissingBrowserInfoDialogFragment");
                } else {
                    this.startActivityForResult(authRequestIntent, 100);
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
        this.disposables.a();
    }

    public void finishWithCanceled() {
        this.setResult(4);
        this.finish();
    }

    public final void finishWithError() {
        this.setResult(RESULT_FIRST_USER);
        this.finish();
    }

    public final void handleLoginResponse(OAuthLoginResponseModel model) {
        if ("success".equals(model.getStatus())) {
            UserSession tokenSession = this.userSessionStore;
            String token = model.getToken();
            SharedPreferences.Editor tokenEditor = tokenSession.preferences.edit();
            tokenEditor.putString("auth_token", token);
            tokenEditor.apply();
            this.userSessionStore.setPublicToken(model.getPublicToken());
            UserSession userIdSession = this.userSessionStore;
            String userId = model.getUserId();
            SharedPreferences.Editor userIdEditor = userIdSession.preferences.edit();
            userIdEditor.putString("user_id", userId);
            userIdEditor.apply();

            // Result 3 (RESULT_FIRST_USER + 2) marks a successful login. The token, public token
            // and user id are written with asynchronous apply().
            this.setResult(RESULT_FIRST_USER + 2);
            this.finish();
        } else {
            Intent intent = new Intent();
            // The reason extra is attached only when present, so callers must handle an intent
            // without it.
            if (model.getReason() != null) {
                intent.putExtra("reason", model.getReason());
            }
            this.setResult(RESULT_FIRST_USER, intent);
            this.finish();
        }
    }

    public void handleError(Throwable throwable) throws Exception {
        // Does nothing if the activity is already closing, so finish and setResult are not
        // repeated.
        if (!this.isClosing()) {
            this.finishWithError();
        }
    }

    @Inject
    public UserSession userSessionStore;

    @Inject
    public AuthorizationService authService;

    @Inject
    public AuthStateManager authStateManager;

    @Inject
    public AuthorizationServiceConfiguration authServiceConfiguration;

    @BindView(R.id.cancel_button)
    public Button cancelButton;

    public final CompositeDisposable disposables = new CompositeDisposable();

}
