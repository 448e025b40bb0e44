/*
 * Fills ShowMoreActivity's grid, spinner and error-layout fields from a view tree, on top of the
 * parent activity's bindings, and clears them again on unbind. The constructor requires each view
 * id to be present, and unbind may run only once.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class ShowMoreActivity_ViewBinding extends ActionBarActivity_ViewBinding {
  public ShowMoreActivity target;

  public ShowMoreActivity_ViewBinding(ShowMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid_rv, "field 'grid'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.errorRefreshView = Utils.findRequiredView(source, R.id.error_refresh_layout, "field 'errorRefreshView'");
  }

  @Override
  public void unbind() {
    ShowMoreActivity target = this.target;
    // A second unbind throws because target was nulled on the first call; the parent bindings are
    // released last, after this class's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.loading = null;
    target.errorRefreshView = null;

    super.unbind();
  }
}
