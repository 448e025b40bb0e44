/*
 * Binds the gallery screen's pager, thumbnail strip and arrow views onto the activity and wires
 * three click actions. The prev and next listeners move the pager by one page only while a page
 * remains in that direction, and the back button hands off to the activity's back-press
 * dispatcher. unbind clears the activity's view fields, detaches every listener and may run only
 * once.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.gartaren.vortex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder {
  public GalleryActivity activity;

  /**
   * Views are kept here as well as on the activity so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  public View prevButtonView;
  public View nextButtonView;
  public View backButtonView;

  /**
   * Each required lookup throws if the view is missing from the layout, so a layout without one of
   * these ids fails at bind time.
   */
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.activity = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.screenshot_pager, "field 'viewPager'", ViewPager.class);
    target.thumbnails = Utils.findRequiredViewAsType(source, R.id.gallery_thumbnails, "field 'thumbnails'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.prev_button, "field 'prevButton' and method 'onPrev'");
    target.prevButton = view;
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Guards against going below page 0; moving the pager also fires the activity's page
        // listener, which refreshes the arrows.
        if (target.viewPager.getCurrentItem() > 0) {
          ViewPager viewPager = target.viewPager;
          viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNext'");
    target.nextButton = view;
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        int count = target.viewPager.getAdapter().getCount();
        // With 5 pages, count - 1 is 4, so a click on page 4 does nothing and a click on page 3
        // moves to 4.
        if (target.viewPager.getCurrentItem() < count - 1) {
          ViewPager viewPager = target.viewPager;
          viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
      }
    });
    // The back button has no activity field; only its listener is kept, for removal in unbind.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getOnBackPressedDispatcher().onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = activity;
    // A second call finds activity already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.viewPager = null;
    target.thumbnails = null;
    target.prevButton = null;
    target.nextButton = null;

    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
