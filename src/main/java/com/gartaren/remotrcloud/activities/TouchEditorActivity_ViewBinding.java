/*
 * Fills TouchEditorActivity's editor view fields from a view tree and clears them on unbind. Those
 * fields are the custom keyboard, editor background and menu, layout container, background image,
 * delete button and title label. Every lookup is required and type-checked, so a missing or
 * mistyped view fails when binding rather than when it is first used.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;
import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class TouchEditorActivity_ViewBinding implements Unbinder {
  public TouchEditorActivity target;

  /**
   * Each id is checked against the expected class: for example interface_container must be a
   * TouchLayoutContainer, or binding fails here.
   */
  public TouchEditorActivity_ViewBinding(TouchEditorActivity target, View source) {
    this.target = target;

    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", CustomKeyboard.class);
    target.editorBackground = Utils.findRequiredViewAsType(source, R.id.editor_background, "field 'editorBackground'", FrameLayout.class);
    target.editorMenu = Utils.findRequiredViewAsType(source, R.id.editor_menu, "field 'editorMenu'", HorizontalListView.class);
    target.touchLayoutContainer = Utils.findRequiredViewAsType(source, R.id.interface_container, "field 'touchLayoutContainer'", TouchLayoutContainer.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.editingModeLabel, "field 'title'", TextView.class);
  }

  /**
   * Releases every bound view. target serves as the "still bound" marker: it is nulled first, so
   * calling unbind a second time throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    TouchEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardView = null;
    target.editorBackground = null;
    target.editorMenu = null;
    target.touchLayoutContainer = null;
    target.background = null;
    target.deleteButton = null;
    target.title = null;
  }
}
