/*
 * Success callback for saving the recently played game: it only logs an info line naming the game,
 * and the response body is not read.
 */
package cloud.gaming.client.ui;

import android.util.Log;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.remotrcloud.models.DefaultResponseModel;

import cloud.gaming.client.util.AppLog;
import io.reactivex.functions.Consumer;

/**
 * The game was saved as recently played.
 */
public class ConnectionSuccessConsumer implements Consumer<DefaultResponseModel> {
    public final ConnectionActivity activity;

    public ConnectionSuccessConsumer(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DefaultResponseModel response) {
        // The game id is read from the activity when the callback runs, not when the request was
        // made.
        AppLog.Companion.log(Log.INFO, "ConnectionActivity", "Saved as recently played: " + activity.connectionData.getGameId());
    }
}
