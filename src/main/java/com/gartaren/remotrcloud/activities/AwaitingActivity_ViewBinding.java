/*
 * Binds AwaitingActivity's hint text and hint layout by id when constructed and clears both fields
 * in unbind. A second unbind throws an IllegalStateException because target is already null.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class AwaitingActivity_ViewBinding implements Unbinder {
    public AwaitingActivity target;

    public AwaitingActivity_ViewBinding(AwaitingActivity target, View view) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or the view has another
        // type.
        target.hintTextView = Utils.findRequiredViewAsType(view, R.id.hint_text, "field 'hintTextView'", TextView.class);
        target.hintLayout = Utils.findRequiredViewAsType(view, R.id.hint, "field 'hintLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AwaitingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hintTextView = null;
        target.hintLayout = null;
    }
}
