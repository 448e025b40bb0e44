/*
 * Connects OnboardingActivity's view fields to its layout and attaches debounced click handlers to
 * the back and next buttons, undoing all of this in unbind.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gartaren.vortex.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  public OnboardingActivity target;

  public View backView;

  public View nextView;

  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the layout lacks the id or the view has a different
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.onboarding_indicator, "field 'indicator'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.back_button, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back_button, "field 'back'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // step back one page, if there is one
          int currentItem = target.viewPager.getCurrentItem();
          // On page 0 the click does nothing, matching the D-pad left handling in the activity.
          if (currentItem > 0) {
              target.viewPager.setCurrentItem(currentItem - 1);
          }
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'next' and method 'onNext'");
    target.next = Utils.castView(view, R.id.button_next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled; a second unbind throws.
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.back = null;
    target.next = null;

    // Detaching the listeners drops their captured references to the target activity.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
