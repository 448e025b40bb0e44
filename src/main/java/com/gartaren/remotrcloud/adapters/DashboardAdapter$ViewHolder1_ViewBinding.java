/*
 * Binds a list row's nested RecyclerView, its title label and its show-more button to a
 * ViewHolder1, and unbinds them once. DashboardAdapter sets the nested list's layout manager and
 * shared pool once these fields exist, and swaps its adapter on every bind.
 */
package com.gartaren.remotrcloud.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.remotrcloud.views.VectorCompatButton;
import com.gartaren.vortex.R;

public class DashboardAdapter$ViewHolder1_ViewBinding implements Unbinder {
  public DashboardAdapter.ViewHolder1 target;

  public DashboardAdapter$ViewHolder1_ViewBinding(DashboardAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    target.category = Utils.findRequiredViewAsType(source, R.id.dashboard_last_played_rv, "field 'category'", RecyclerView.class);
    target.categoryLabel = Utils.findRequiredViewAsType(source, R.id.dashboard_list_label, "field 'categoryLabel'", TextView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more_button, "field 'showMore'", VectorCompatButton.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category = null;
    target.categoryLabel = null;
    target.showMore = null;
  }
}
