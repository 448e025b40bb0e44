/*
 * Starts a sign-in activity for a result and, when that result comes back with a non-empty
 * steam_id extra, writes the id to the session's preferences under a key suffixed with the user
 * id, then notifies the listener. linkAccount must run before onActivityResult, because it records
 * the request code that onActivityResult matches against.
 */
package com.gartaren.remotrcloud.utils;

import android.app.Activity;
import android.content.Intent;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.activities.SteamLoginActivity;

/**
 * Links the user's Steam account: opens the Steam sign-in screen and stores the Steam id it returns.
 */
public class SteamLinker {

    public interface SteamLinkListener {
        void onSteamLinked();
    }

    private final AccountManager userSession;
    /**
     * Stays -1 until linkAccount stores the caller's code, so earlier results are ignored unless
     * they also carry -1.
     */
    private int requestCode = -1;

    public SteamLinker(AccountManager userSession) {
        this.userSession = userSession;
    }

    public void linkAccount(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        activity.startActivityForResult(new Intent(activity, SteamLoginActivity.class), requestCode);
    }

    /** Takes only the result of its own sign-in screen; a returned Steam id is kept as the user's ("steam_id" + user id). */
    public void onActivityResult(Activity activity, SteamLinkListener listener, int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String steamId = data.getStringExtra("steam_id");
        // An empty id is treated like a missing one: nothing is stored and the listener is not
        // called.
        if (steamId == null || steamId.isEmpty()) {
            return;
        }
        // apply() writes to disk asynchronously, so the listener below can run before the write
        // finishes; reads through the same preferences object already see the new value.
        userSession.preferences.edit().putString("steam_id" + userSession.getUserId(), steamId).apply();
        listener.onSteamLinked();
    }

    /** Nothing runs in the background between linkAccount and the result, so there is nothing to cancel. */
    public void onStop() {
    }
}
