/*
 * Handles the restore-defaults reply. A SUCCESS status has its gamepad mapping pushed into the
 * screen; any other status shows the cannot-load-mapping error.
 */
package client.core.app.ui;

import com.gartaren.remotrcloud.activities.GamepadMappingActivity;
import com.gartaren.remotrcloud.models.GamepadMappingResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/**
 * Reply to "restore defaults": shows the default mapping the service answers, or the error state.
 */
public class MappingRestoredConsumer implements Consumer<GamepadMappingResponseModel> {

    public final GamepadMappingActivity activity;

    public MappingRestoredConsumer(GamepadMappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(GamepadMappingResponseModel response) {
        if (response.getStatus() == ResponseStatus.SUCCESS) {
            // The mapping is applied before the content is revealed, so the state view never shows
            // the old mapping after a restore.
            GamepadMappingActivity.updateMapping(activity, response.getGamepadMapping());
            activity.stateView.showContent();
        } else {
            activity.stateView.showError(activity.getString(R.string.error_cant_load_mapping));
        }
    }
}
