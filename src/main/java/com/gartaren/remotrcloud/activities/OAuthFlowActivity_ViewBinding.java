/*
 * Binds OAuthFlowActivity's cancel button by looking up cancel_button in the source view. unbind
 * releases it once.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class OAuthFlowActivity_ViewBinding implements Unbinder {
    public OAuthFlowActivity target;

    public OAuthFlowActivity_ViewBinding(OAuthFlowActivity target, View source) {
        this.target = target;

        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    }

    @Override
    public void unbind() {
        OAuthFlowActivity target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelButton = null;
    }
}
