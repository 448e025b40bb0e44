/*
 * Writes one line to the Android log at the priority given, under the tag given.
 */
package cloud.gaming.client.util;

import android.util.Log;

/**
 * The app's log: {@code AppLog.Companion.log(Log.INFO, TAG, "...")}.
 */
public class AppLog {

    /**
     * A single shared instance, reached as Companion.
     */
    public static final AppLog Companion = new AppLog();

    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
