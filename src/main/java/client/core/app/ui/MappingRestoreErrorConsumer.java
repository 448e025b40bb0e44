/*
 * Handles a failed restore-defaults request. Whatever the throwable is, the mapping screen's state
 * view switches to the cannot-load-mapping message, the same one a non-success reply gets.
 */
package client.core.app.ui;

import com.gartaren.remotrcloud.activities.GamepadMappingActivity;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/**
 * "Restore defaults" failed (no connection, server error): show the error state.
 */
public class MappingRestoreErrorConsumer implements Consumer<Throwable> {

    public final GamepadMappingActivity activity;

    public MappingRestoreErrorConsumer(GamepadMappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.stateView.showError(activity.getString(R.string.error_cant_load_mapping));
    }
}
