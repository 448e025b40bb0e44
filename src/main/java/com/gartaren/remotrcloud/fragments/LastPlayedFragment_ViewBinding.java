/*
 * Binds a LastPlayedFragment's cover field to the view with id game_image inside the given source
 * view, looked up as a required view of ImageView type through Butterknife's helper.
 */
package com.gartaren.remotrcloud.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class LastPlayedFragment_ViewBinding implements Unbinder {
  public LastPlayedFragment_ViewBinding(LastPlayedFragment target, View source) {
    target.cover = Utils.findRequiredViewAsType(source, R.id.game_image, "field 'cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
