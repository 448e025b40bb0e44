/*
 * Binds the onboarding popup's arrow image and its two click targets: the OK button and the area
 * outside the dialog. Both targets hide the arrow, finish the activity and play the popup_dismiss
 * exit animation. Only the OK button also records, in the Onboarding store's preferences, that the
 * current user has seen the onboarding. unbind clears the arrow field and both listeners, and it
 * may be called only once.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cloud.gaming.app.util.Onboarding;

import com.gartaren.vortex.R;

public class PopupActivity_ViewBinding implements Unbinder {
  public PopupActivity target;

  public View okButtonView;

  public View outsideView;

  public PopupActivity_ViewBinding(final PopupActivity target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ingame_onboarding_button, "method 'ok'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PopupActivity activity = target;
        Onboarding onboarding = activity.onboardingStore;
        // Remember per user that the in-game onboarding was seen
        String key = "INGAMEONBOARDING_SEEN_" + onboarding.account.getUserId();
        // apply writes to disk in the background, so the click does not block on storage.
        onboarding.preferences.edit().putBoolean(key, true).apply();
        activity.arrow.setVisibility(View.GONE);
        activity.finish();
        // Called after finish, with 0 for the enter animation, so the popup leaves using
        // popup_dismiss.
        activity.overridePendingTransition(0, R.anim.popup_dismiss);
      }
    });
    view = Utils.findRequiredView(source, R.id.outside, "method 'dismiss'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PopupActivity activity = target;
        // Tapping outside dismisses the popup the same way but does not record the seen flag.
        activity.arrow.setVisibility(View.GONE);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.popup_dismiss);
      }
    });
  }

  @Override
  public void unbind() {
    PopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
  }
}
