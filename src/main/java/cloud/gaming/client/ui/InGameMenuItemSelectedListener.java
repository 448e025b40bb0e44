/*
 * Dispatches the in-game menu's choices: the keyboard toggle, layout editing, the gamepad and
 * touch mapping screens, quality settings, or leaving the session. The menu closes first on every
 * selection, and ids it does not know only close it.
 */
package cloud.gaming.client.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.remotrcloud.activities.GamepadMappingActivity;
import com.gartaren.remotrcloud.activities.QualitySettingsActivity;
import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;
import com.gartaren.remotrcloud.views.InGameMenuView;
import com.gartaren.vortex.R;

/**
 * The in-game menu's items; the mapping screens answer through ConnectionActivity.onActivityResult
 * (request 100 gamepad, 101 touch screen).
 */
public class InGameMenuItemSelectedListener implements InGameMenuView.OnItemSelectedListener {
    public final ConnectionActivity activity;

    public InGameMenuItemSelectedListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        // Hidden before acting, so a screen started below opens with the menu already closed.
        activity.inGameMenu.hideMenu();
        int id = item.getItemId();
        if (id == R.id.ingame_keyboard) {
            activity.onKeyboardToggleRequested();
        } else if (id == R.id.ingame_edit_controls) {
            activity.touchLayoutEditor.setEditing(true);
        } else if (id == R.id.ingame_gamepad_mapping) {
            Intent intent = mappingIntent(GamepadMappingActivity.class);
            // The current mapping goes along only when one exists; with none set, the gamepad
            // screen gets no mapping extra.
            if (activity.inputManager.gamepadDelegate.mapping != null) {
                intent.putExtra("mapping_extra", activity.gson.toJson(activity.inputManager.gamepadDelegate.mapping));
            }
            activity.startActivityForResult(intent, 100);
        } else if (id == R.id.ingame_touch_mapping) {
            Intent intent = mappingIntent(TouchScreenMappingActivity.class);
            // The touch mapping is always serialized and sent; unlike the gamepad one, there is no
            // null check here.
            intent.putExtra("touch_screen_mapping_extra", activity.gson.toJson(activity.touchScreenMapper.mapping));
            activity.startActivityForResult(intent, 101);
        } else if (id == R.id.ingame_quality_settings) {
            // Started without a request code, so no result comes back to the activity.
            activity.startActivity(new Intent(activity, QualitySettingsActivity.class));
        } else if (id == R.id.ingame_exit) {
            activity.finish();
        }
    }

    /**
     * Both mapping screens get the same game id and name extras, so each can save its mapping for
     * this game.
     */
    private Intent mappingIntent(Class<?> screen) {
        return new Intent(activity, screen)
                .putExtra("game_id_tag", activity.connectionData.getGameId())
                .putExtra("game_name_tag", activity.gameName);
    }
}
