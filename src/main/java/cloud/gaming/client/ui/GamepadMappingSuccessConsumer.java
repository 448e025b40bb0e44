package cloud.gaming.client.ui;

import android.widget.Toast;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/**
 * Success callback for saving a gamepad mapping: it shows a short confirmation toast and does not
 * read the response.
 */
public class GamepadMappingSuccessConsumer implements Consumer<DefaultResponseModel> {
    public final ConnectionActivity activity;

    public GamepadMappingSuccessConsumer(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DefaultResponseModel response) {
        // Toast needs a looper thread, so this consumer has to be observed on the main thread.
        Toast.makeText(activity, R.string.gamepad_mapping_saved, Toast.LENGTH_SHORT).show();
    }
}
