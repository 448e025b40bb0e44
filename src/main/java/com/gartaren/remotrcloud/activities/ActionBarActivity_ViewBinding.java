/*
 * Looks up the four shared toolbar views of ActionBarActivity by id, failing if any is missing
 * from the layout, and nulls them again in unbind. Subclass bindings such as the about screen's
 * run this constructor first and this unbind last.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class ActionBarActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null so a second call can be detected.
     */
    public ActionBarActivity target;

    public ActionBarActivity_ViewBinding(ActionBarActivity target, View view) {
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type, and the error
        // message names the field.
        target.root = Utils.findRequiredViewAsType(view, R.id.coordinator, "field 'root'", ViewGroup.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ProgressBar.class);
        target.actionBar = Utils.findRequiredViewAsType(view, R.id.my_toolbar, "field 'actionBar'", Toolbar.class);
        target.actionBarLayout = Utils.findRequiredViewAsType(view, R.id.search_edit_frame, "field 'actionBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ActionBarActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.loading = null;
        target.actionBar = null;
        target.actionBarLayout = null;
    }
}
