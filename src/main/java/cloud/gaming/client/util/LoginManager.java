package cloud.gaming.client.util;

import com.gartaren.remotrcloud.AccountManager;

/**
 * Tells whether a user is signed in (the login screen intent joins once WelcomeActivity is built).
 */
public class LoginManager {

    public final AccountManager accountManager;

    public LoginManager(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public boolean isLoggedIn() {
        return accountManager.isRegistered();
    }
}
