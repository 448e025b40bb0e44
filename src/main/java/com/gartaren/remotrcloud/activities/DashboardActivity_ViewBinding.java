/*
 * Binds DashboardActivity's views by id onto its fields, after the base class binds its own.
 * unbind clears those fields and can run only once.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding extends ActionBarActivity_ViewBinding {
  public DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lines view is optional, so this field stays null when the layout lacks it.
    target.dashboardLines = Utils.findOptionalViewAsType(source, R.id.dashboard_lines_rv, "field 'dashboardLines'", RecyclerView.class);
    // The toolbar must be present or binding throws, but it is not stored on a field here.
    Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'actionBar'", Toolbar.class);
    target.errorRefreshLayout = Utils.findRequiredView(source, R.id.error_refresh_layout, "field 'errorRefreshLayout'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'drawerList'", NavigationView.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardLines = null;
    target.errorRefreshLayout = null;
    target.drawerLayout = null;
    target.drawerList = null;

    // The base class clears its own bindings after this class's fields are nulled.
    super.unbind();
  }
}
