/*
 * Error callback for saving the recently played game: it only logs a warning with the error text
 * and changes nothing else, so the session continues.
 */
package cloud.gaming.client.ui;

import android.util.Log;

import com.gartaren.remotrcloud.activities.ConnectionActivity;

import cloud.gaming.client.util.AppLog;
import io.reactivex.functions.Consumer;

/**
 * Saving the recently played game failed; the session goes on.
 */
public class ConnectionErrorConsumer implements Consumer<Throwable> {
    public final ConnectionActivity activity;

    public ConnectionErrorConsumer(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        // The error's string form goes into the message; the stack trace is not logged.
        AppLog.Companion.log(Log.WARN, "ConnectionActivity", "Saving recently played failed: " + error);
    }
}
