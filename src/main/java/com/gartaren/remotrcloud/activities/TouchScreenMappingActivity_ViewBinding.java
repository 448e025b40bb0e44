/*
 * Fills the four view fields of TouchScreenMappingActivity from a source view by resource id, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or of the wrong
 * type, and a second unbind throws because target is already null.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class TouchScreenMappingActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after the first unbind; the check in unbind uses this to reject a second call.
     */
    public TouchScreenMappingActivity target;

    public TouchScreenMappingActivity_ViewBinding(TouchScreenMappingActivity target, View source) {
        this.target = target;

        target.errorRefreshLayout = Utils.findRequiredViewAsType(source, R.id.error_refresh_layout, "field 'errorRefreshLayout'", RelativeLayout.class);
        target.gamepadButtonsView = Utils.findRequiredViewAsType(source, R.id.gamepad_buttons_list, "field 'gamepadButtonsView'", ListView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", ImageButton.class);
    }

    @Override
    public void unbind() {
        TouchScreenMappingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the target's views, so the binding no longer refers to the
        // activity afterwards.
        this.target = null;

        target.errorRefreshLayout = null;
        target.gamepadButtonsView = null;
        target.loading = null;
        target.retry = null;
    }
}
