/*
 * Reads and writes the signed-in user's credentials and plan in the default SharedPreferences,
 * with the latest backend account info kept in memory beside them. Plan keys (account_type,
 * trial_time_left, steam_id) carry the current user id as a suffix, so getUserId must already give
 * the right id whenever they are read or written. Where accountInfo is set it wins for expiry,
 * subscription and the steam id; the stored values serve before it arrives. logout clears
 * credentials and accountInfo but keeps the per-user plan keys.
 */
package com.gartaren.remotrcloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.AccountType;

/**
 * The signed-in user, kept in the default shared preferences. A guest has an empty token and user id.
 * debugServerAddress is filled from no setting: nothing may skip the server's session checks.
 */
public class AccountManager {

    public final SharedPreferences preferences;

    public String refCode;

    public String debugServerAddress;

    /** The last account info from the backend, null until one arrives. */
    public AccountInfoResponseModel accountInfo;

    public AccountManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read once here; later changes to ref_code in the preferences do not reach this field.
        refCode = preferences.getString("ref_code", null);
    }

    public String getToken() {
        return preferences.getString("auth_token", "");
    }

    /** The OAuth user id; an e-mail session has none and goes by its public token. */
    public String getUserId() {
        String userId = preferences.getString("user_id", "");
        // An e-mail session gets its public token as its id, so its per-user keys are stored under
        // that token.
        return userId.isEmpty() ? getPublicToken() : userId;
    }

    public String getUserName() {
        return preferences.getString("email", "");
    }

    public String getPublicToken() {
        return preferences.getString("public_token", "");
    }

    public String getSteamId() {
        if (accountInfo != null && accountInfo.getSteamId() != null) {
            return accountInfo.getSteamId();
        }
        // The stored value is used only when accountInfo or its steam id is missing.
        return preferences.getString("steam_id" + getUserId(), "");
    }

    public boolean isRegistered() {
        // Registration depends only on the token; setAuthData with an empty token leaves the user
        // unregistered.
        return !getToken().isEmpty();
    }

    public boolean isExpired() {
        // False until account info arrives, so a stored session never counts as expired on its
        // own.
        return accountInfo != null && accountInfo.isExpired();
    }

    public boolean isFreeUser() {
        // An unregistered user is free before any key is read; a registered one without a stored
        // type defaults to TRIAL and so also counts as free.
        return !isRegistered() || AccountType.Companion.fromString(
                preferences.getString("account_type" + getUserId(), AccountType.TRIAL.type)) == AccountType.TRIAL;
    }

    public boolean isSubscribed() {
        return accountInfo != null && accountInfo.isSubscribed();
    }

    public void setAuthData(String token, String email, String publicToken) {
        // user_id is not written here, so after an e-mail sign-in getUserId falls back to the new
        // public token.
        preferences.edit()
                .putString("auth_token", token)
                .putString("email", email)
                .putString("public_token", publicToken)
                .apply();
    }

    /**
     * For an e-mail session this also changes getUserId, so the per-user keys written earlier are
     * no longer found.
     */
    public void setPublicToken(String publicToken) {
        preferences.edit().putString("public_token", publicToken).apply();
    }

    public void updateAccountInfo(AccountInfoResponseModel info) {
        accountInfo = info;
        // The keys are built from getUserId, which reads the preferences rather than the new info,
        // so the user id must be stored before this call.
        preferences.edit()
                .putString("account_type" + getUserId(), info.accountType)
                .putInt("trial_time_left" + getUserId(), info.getTimeLeft())
                .apply();
    }

    public void setAccountType(AccountType type) {
        preferences.edit().putString("account_type" + getUserId(), type.type).apply();
    }

    public void setTimeLeft(int seconds) {
        preferences.edit().putInt("trial_time_left" + getUserId(), seconds).apply();
    }

    public void logout() {
        // The per-user account_type, trial_time_left and steam_id entries and ref_code are left
        // behind and are found again if the same user id signs back in.
        preferences.edit()
                .remove("auth_token")
                .remove("user_id")
                .remove("email")
                .remove("public_token")
                .apply();
        accountInfo = null;
    }
}
