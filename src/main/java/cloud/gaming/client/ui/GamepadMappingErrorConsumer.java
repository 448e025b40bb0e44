/*
 * Error callback for saving a gamepad mapping: it shows a short toast saying the save failed and
 * ignores the error itself.
 */
package cloud.gaming.client.ui;

import android.widget.Toast;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

public class GamepadMappingErrorConsumer implements Consumer<Throwable> {
    public final ConnectionActivity activity;

    public GamepadMappingErrorConsumer(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        Toast.makeText(activity, R.string.error_saving_mapping, Toast.LENGTH_SHORT).show();
    }
}
