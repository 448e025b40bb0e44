/*
 * Binds the views of the connection screen's layout to the matching fields of a
 * ConnectionActivity, and later clears those fields again. The constructor looks up each view by
 * its resource id under the given root view. Each quoted field name goes into the error that
 * ButterKnife raises if a required view is missing. The unbind method must be called at most once
 * after construction: a second call throws, and it drops every view reference so the layout can be
 * released.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.remotrcloud.views.CursorView;
import com.gartaren.remotrcloud.views.InGameMenuView;
import com.gartaren.vortex.R;

public class ConnectionActivity_ViewBinding implements Unbinder {
  public ConnectionActivity target;

  /**
   * Each lookup is required, so construction stops at the first missing id or at the first view
   * whose class doesn't match. Any fields assigned before that stay set.
   */
  public ConnectionActivity_ViewBinding(ConnectionActivity target, View source) {
    this.target = target;

    target.performanceMonitorView = Utils.findRequiredViewAsType(source, R.id.performance_monitor_view, "field 'performanceMonitorView'", TextView.class);
    target.connectingLayout = Utils.findRequiredViewAsType(source, R.id.connecting_layout, "field 'connectingLayout'", RelativeLayout.class);
    target.connectingLayoutImage = Utils.findRequiredViewAsType(source, R.id.connecting_layout_image, "field 'connectingLayoutImage'", ImageView.class);
    // Some views are taken as plain View because the activity only needs to show, hide or place
    // them, not call a typed method on them.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.connectingLayoutMessage = Utils.findRequiredViewAsType(source, R.id.waiting_label, "field 'connectingLayoutMessage'", TextView.class);
    target.touchScreenJoystickHint = Utils.findRequiredView(source, R.id.touch_screen_joystick_hint, "field 'touchScreenJoystickHint'");
    target.touchScreenJoystickHintSecond = Utils.findRequiredView(source, R.id.touch_screen_joystick_hint_second, "field 'touchScreenJoystickHintSecond'");
    target.root = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'root'", FrameLayout.class);
    target.packetLossWarning = Utils.findRequiredViewAsType(source, R.id.packet_loss_warning, "field 'packetLossWarning'", TextView.class);
    target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'", CursorView.class);
    target.editorBackground = Utils.findRequiredViewAsType(source, R.id.editor_background, "field 'editorBackground'", FrameLayout.class);
    target.inGameMenu = Utils.findRequiredViewAsType(source, R.id.in_game_menu, "field 'inGameMenu'", InGameMenuView.class);
  }

  @Override
  public void unbind() {
    ConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.performanceMonitorView = null;
    target.connectingLayout = null;
    target.connectingLayoutImage = null;
    target.loadingView = null;
    target.connectingLayoutMessage = null;
    target.touchScreenJoystickHint = null;
    target.touchScreenJoystickHintSecond = null;
    target.root = null;
    target.packetLossWarning = null;
    target.cursor = null;
    target.editorBackground = null;
    target.inGameMenu = null;
  }
}
