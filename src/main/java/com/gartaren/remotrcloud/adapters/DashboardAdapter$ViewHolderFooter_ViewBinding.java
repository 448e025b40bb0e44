/*
 * Binds the footer row's single button to a ViewHolderFooter, and clears it on the first unbind.
 * The holder's constructor attaches its click handler right after this binding, so the button
 * field must already be set by then.
 */
package com.gartaren.remotrcloud.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.remotrcloud.views.VectorCompatButton;
import com.gartaren.vortex.R;

public class DashboardAdapter$ViewHolderFooter_ViewBinding implements Unbinder {
  public DashboardAdapter.ViewHolderFooter target;

  public DashboardAdapter$ViewHolderFooter_ViewBinding(DashboardAdapter.ViewHolderFooter target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.suggest_game_button, "field 'button'", VectorCompatButton.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ViewHolderFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
