/*
 * Fills the row holder's three view fields from its row view and nulls them on unbind.
 * OmniboxAdapter.ViewHolder's constructor reaches this through ButterKnife.bind, so the fields are
 * set before the adapter writes into them.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

/**
 * Binds title, categories and cover into the row holder.
 */
public class OmniboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OmniboxAdapter.ViewHolder target;

  public OmniboxAdapter$ViewHolder_ViewBinding(OmniboxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    OmniboxAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.categories = null;
    target.cover = null;
  }
}
