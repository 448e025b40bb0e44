package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import i.c.c_2;

/**
 * Binds title, categories and cover into the row holder. title takes its id from butterknife.R;
 * the other two take theirs from the app's R.
 */
public class OmniboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OmniboxAdapter.ViewHolder target;

  public OmniboxAdapter$ViewHolder_ViewBinding(OmniboxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
    target.categories = c_2.b(source, com.gartaren.vortex.R.id.categories, "field 'categories'", TextView.class);
    target.cover = c_2.b(source, com.gartaren.vortex.R.id.cover, "field 'cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    OmniboxAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.categories = null;
    target.cover = null;
  }
}
