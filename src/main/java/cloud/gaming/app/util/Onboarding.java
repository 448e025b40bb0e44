/*
 * Keeps the account manager together with the app's default shared preferences, the store where
 * the onboarding flags live.
 */
package cloud.gaming.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartaren.remotrcloud.AccountManager;

/**
 * Where the per-user onboarding flags are kept.
 */
public class Onboarding {

    public final AccountManager account;

    public final SharedPreferences preferences;

    public Onboarding(Context context, AccountManager account) {
        this.account = account;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
