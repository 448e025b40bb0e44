/*
 * Wraps an AccountManager so callers can ask whether someone is signed in and can get an intent
 * for the welcome screen.
 */
package cloud.gaming.client.util;

import android.content.Context;
import android.content.Intent;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.activities.WelcomeActivity;

/**
 * Tells whether a user is signed in, and leads to the sign-in screens.
 */
public class LoginManager {

    public final AccountManager accountManager;

    public LoginManager(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public boolean isLoggedIn() {
        // Signed in means a non-empty auth token is stored; no server check is made.
        return accountManager.isRegistered();
    }

    public Intent createLoginIntent(Context context) {
        // A plain intent with no extras and no flags; the caller decides how to start it.
        return new Intent(context, WelcomeActivity.class);
    }
}
