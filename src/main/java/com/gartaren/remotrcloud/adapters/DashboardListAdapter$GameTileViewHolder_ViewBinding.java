/*
 * Binds a game tile's title, "included" label, cover image and card to a GameTileViewHolder, and
 * clears them on the first unbind. Every lookup is required, so a missing id or wrong class throws
 * during construction, and a second unbind throws because the target is nulled first.
 */
package com.gartaren.remotrcloud.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class DashboardListAdapter$GameTileViewHolder_ViewBinding implements Unbinder {
  public DashboardListAdapter.GameTileViewHolder target;

  public DashboardListAdapter$GameTileViewHolder_ViewBinding(
      DashboardListAdapter.GameTileViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.includedText = Utils.findRequiredViewAsType(source, R.id.included_text, "field 'includedText'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    DashboardListAdapter.GameTileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.includedText = null;
    target.cover = null;
    target.cardView = null;
  }
}
