/*
 * Fills StreamerActivity's streaming-screen fields from a view tree and clears them on unbind. The
 * constructor looks up each view by id: the performance monitor, connecting overlay, touch hints,
 * packet-loss warning, cursor, editor background and in-game menu. Each lookup is required, so a
 * layout missing any id fails at binding time.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaren.remotrcloud.views.CursorView;
import com.gartaren.remotrcloud.views.InGameMenuView;
import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class StreamerActivity_ViewBinding implements Unbinder {
    public StreamerActivity target;

    /**
     * Typed lookups also check the view's class: for example, a connecting_layout that is not a
     * RelativeLayout fails here rather than later.
     */
    public StreamerActivity_ViewBinding(StreamerActivity target, View source) {
        this.target = target;

        target.performanceMonitorView = Utils.findRequiredViewAsType(source, R.id.performance_monitor_view, "field 'performanceMonitorView'", TextView.class);
        target.connectingLayout = Utils.findRequiredViewAsType(source, R.id.connecting_layout, "field 'connectingLayout'", RelativeLayout.class);
        target.connectingLayoutImage = Utils.findRequiredViewAsType(source, R.id.connecting_layout_image, "field 'connectingLayoutImage'", ImageView.class);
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

    /**
     * Nulls every bound field so the activity no longer holds the views after teardown.
     */
    @Override
    public void unbind() {
        StreamerActivity target = this.target;
        // target doubles as the "still bound" flag: it is cleared before the fields, and a
        // repeated call throws instead of nulling twice.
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
