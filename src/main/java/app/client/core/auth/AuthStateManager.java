/*
 * Persists the AppAuth AuthState between launches as one JSON string in the app's default shared
 * preferences. getCurrent parses a fresh copy on each call, so a caller that changes the state
 * must hand it back to replace.
 */
package app.client.core.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.openid.appauth.AuthState;

import org.json.JSONException;

/**
 * Keeps the AppAuth state as JSON in the default shared preferences (key auth_state).
 */
public class AuthStateManager {

    public final SharedPreferences preferences;

    public AuthStateManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public AuthState getCurrent() {
        String json = preferences.getString("auth_state", null);
        if (json != null) {
            try {
                return AuthState.jsonDeserialize(json);
            } catch (JSONException ignored) {
                // an unreadable state starts over
            }
        }
        // Reached when nothing is stored or the stored text fails to parse, so callers never get
        // null.
        return new AuthState();
    }

    public void replace(AuthState state) {
        // apply writes to disk in the background, but a later getCurrent already reads the new
        // value.
        preferences.edit().putString("auth_state", state.jsonSerializeString()).apply();
    }
}
