/*
 * Wraps the app's private preference store. Each put helper writes one key with apply, which
 * updates memory at once and saves to disk in the background.
 */
package cloud.client.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartaren.remotrcloud.models.ApplicationStorageKt;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The application storage preferences, with a lock for writers that must not interleave.
 */
public class SettingsStore {

    public final SharedPreferences preferences;

    /**
     * This class never takes the lock; writers lock and unlock it themselves around a
     * read-modify-write.
     */
    public final Lock lock = new ReentrantLock();

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(ApplicationStorageKt.STORE_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
