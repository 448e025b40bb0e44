/*
 * Binds the featured block of the dashboard into three parallel lists on a ViewHolder0: four cover
 * images, four clickable holders and four description labels. The adapter uses one index across
 * all three lists, so entry i of each list belongs to the same tile. Unbinding clears the three
 * lists once, and any second call throws.
 */
package com.gartaren.remotrcloud.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.remotrcloud.views.dashboard.PopOutView;
import com.gartaren.vortex.R;

public class DashboardAdapter$ViewHolder0_ViewBinding implements Unbinder {
  public DashboardAdapter.ViewHolder0 target;

  /**
   * Every view is required, so a missing id throws before listFilteringNull runs. Each list
   * therefore holds exactly four views, ordered 1 to 4 as the ids are listed.
   */
  public DashboardAdapter$ViewHolder0_ViewBinding(DashboardAdapter.ViewHolder0 target, View source) {
    this.target = target;

    // The order of this array sets the tile index. DashboardAdapter treats index 0 as the wide
    // tile and fills it with a wide cover, and fills indices 1 to 3 with tall covers.
    target.featuredGamesCovers = Utils.listFilteringNull(new ImageView[] {
        Utils.findRequiredViewAsType(source, R.id.featured_cover1, "field 'featuredGamesCovers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.featured_cover2, "field 'featuredGamesCovers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.featured_cover3, "field 'featuredGamesCovers'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.featured_cover4, "field 'featuredGamesCovers'", ImageView.class)
    });
    target.featuredGames = Utils.listFilteringNull(new PopOutView[] {
        Utils.findRequiredViewAsType(source, R.id.featured_holder1, "field 'featuredGames'", PopOutView.class),
        Utils.findRequiredViewAsType(source, R.id.featured_holder2, "field 'featuredGames'", PopOutView.class),
        Utils.findRequiredViewAsType(source, R.id.featured_holder3, "field 'featuredGames'", PopOutView.class),
        Utils.findRequiredViewAsType(source, R.id.featured_holder4, "field 'featuredGames'", PopOutView.class)
    });
    target.featuredGamesDescriptions = Utils.listFilteringNull(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.featuredGameDescription1, "field 'featuredGamesDescriptions'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.featuredGameDescription2, "field 'featuredGamesDescriptions'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.featuredGameDescription3, "field 'featuredGamesDescriptions'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.featuredGameDescription4, "field 'featuredGamesDescriptions'", TextView.class)
    });
  }

  @Override
  public void unbind() {
    DashboardAdapter.ViewHolder0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featuredGamesCovers = null;
    target.featuredGames = null;
    target.featuredGamesDescriptions = null;
  }
}
