/*
 * Binds the popup's title, message and image views and attaches dismissal handlers to its frame
 * layout and its button. Both handlers act the same way. If the launching intent carries a
 * non-empty DISPLAY_ONCE_KEY, they store true under it in default shared preferences, and
 * InfoPopupActivity.show() checks that key to skip later launches. They then finish the activity.
 * Unbind clears the fields and detaches both listeners, and only the first call succeeds.
 */
package com.gartaren.remotrcloud.activities;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartaren.vortex.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoPopupActivity_ViewBinding implements Unbinder {
  public InfoPopupActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  public View frameLayoutView;

  public View buttonView;

  public InfoPopupActivity_ViewBinding(final InfoPopupActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame_layout, "method 'onFrameClick'");
    frameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        Activity activity = target;
        String displayOnceKey = activity.getIntent().getStringExtra("DISPLAY_ONCE_KEY");
        // An absent or empty key means the popup was not once-only, so nothing is stored. apply()
        // updates the in-memory preferences at once and writes to disk in the background.
        if (!TextUtils.isEmpty(displayOnceKey)) {
          PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
              .putBoolean(displayOnceKey, true).apply();
        }
        activity.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        Activity activity = target;
        // The button handler repeats the frame handler, so tapping outside or on the button
        // dismisses the popup with the same effect.
        String displayOnceKey = activity.getIntent().getStringExtra("DISPLAY_ONCE_KEY");
        if (!TextUtils.isEmpty(displayOnceKey)) {
          PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
              .putBoolean(displayOnceKey, true).apply();
        }
        activity.finish();
      }
    });
  }

  @Override
  public void unbind() {
    InfoPopupActivity target = this.target;
    // A second unbind throws because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.image = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous handlers that capture the activity.
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
