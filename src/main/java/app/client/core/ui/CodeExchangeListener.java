/*
 * Callback for the token request of the OAuth flow. It records the outcome in the persisted
 * AuthState, then on success posts the access and ID tokens to the backend. The backend's answer
 * or error goes back to the activity on the main thread.
 */
package app.client.core.ui;

import com.gartaren.remotrcloud.RemotrCloud;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/**
 * The sign-in service's answer to the code exchange: kept in the stored AuthState, then its tokens
 * sign the user in at the backend (auth/oauth).
 */
public class CodeExchangeListener implements AuthorizationService.TokenResponseCallback {
    public final com.gartaren.remotrcloud.activities.OAuthFlowActivity activity;

    public CodeExchangeListener(com.gartaren.remotrcloud.activities.OAuthFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        // The stored state is updated and saved before the failure check, so a failed exchange is
        // recorded too.
        AuthState state = activity.authStateManager.getCurrent();
        state.update(response, ex);
        activity.authStateManager.replace(state);
        // A null response means the exchange failed and ex carries the reason.
        if (response == null) {
            activity.handleError(ex);
            return;
        }
        // The keys must match the body the backend's oauth endpoint reads; a missing idToken goes
        // in as a null value.
        Map<String, String> tokens = new HashMap<>();
        tokens.put("access_token", response.accessToken);
        tokens.put("id_token", response.idToken);
        // The request runs on the IO scheduler and the results arrive on the main thread. Adding
        // the subscription to the activity's disposables lets the activity cancel it when it goes
        // away.
        activity.disposables.add(RemotrCloud.instance.appComponent.apiServiceProvider.get().oauthLogin(tokens)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::handleLoginResponse, activity::handleError));
    }
}
