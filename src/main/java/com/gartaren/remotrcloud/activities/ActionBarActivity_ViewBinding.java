package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.zendesk.sdk.R;

import i.c.c_2;

public class ActionBarActivity_ViewBinding implements Unbinder {

    public ActionBarActivity target;

    /**
     * root and actionBarLayout use ids from the imported R class, while the other two use the
     * app's own R.
     */
    public ActionBarActivity_ViewBinding(ActionBarActivity target, View view) {
        this.target = target;

        target.root = c_2.b(view, R.id.coordinator, "field 'root'", ViewGroup.class);
        target.loading = c_2.b(view, com.gartaren.vortex.R.id.loading, "field 'loading'", ProgressBar.class);
        target.actionBar = c_2.b(view, com.gartaren.vortex.R.id.my_toolbar, "field 'actionBar'", Toolbar.class);
        target.actionBarLayout = c_2.b(view, R.id.search_edit_frame, "field 'actionBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ActionBarActivity target = this.target;
        // A second unbind throws rather than clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.loading = null;
        target.actionBar = null;
        target.actionBarLayout = null;
    }
}
