/*
 * Writes a message to the Android log at info level, tagged "Logger".
 */
package cloud.client.core.util.logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Log.i("Logger", message);
    }
}
