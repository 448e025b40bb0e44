/*
 * Looks up the gamepad mapping screen's five views in a source view and stores them in the target
 * activity's fields, then clears them again on unbind. The constructor must run before unbind, and
 * unbind works only once because it nulls the stored target.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class GamepadMappingActivity_ViewBinding implements Unbinder {
  public GamepadMappingActivity target;

  public GamepadMappingActivity_ViewBinding(GamepadMappingActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in its message, when the id
    // is missing from the source view or the view has another type.
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", CustomKeyboard.class);
    target.errorRefreshLayout = Utils.findRequiredViewAsType(source, R.id.error_refresh_layout, "field 'errorRefreshLayout'", RelativeLayout.class);
    target.gamepadButtonsView = Utils.findRequiredViewAsType(source, R.id.gamepad_buttons_list, "field 'gamepadButtonsView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", ImageButton.class);
  }

  @Override
  public void unbind() {
    GamepadMappingActivity target = this.target;
    // Reading target and then nulling it makes unbind one-shot, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboard = null;
    target.errorRefreshLayout = null;
    target.gamepadButtonsView = null;
    target.loading = null;
    target.retry = null;
  }
}
