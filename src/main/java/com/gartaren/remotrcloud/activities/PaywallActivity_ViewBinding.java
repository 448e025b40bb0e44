/*
 * Binds the paywall screen's views and click handlers onto a PaywallActivity, and undoes that on
 * unbind. The constructor looks up each required view in the source layout and assigns it to the
 * activity's field. It wires both subscribe buttons to onSubscribeClicked, and both back buttons
 * (the normal one and the one on the error screen) to onBackPressed. The four clickable views are
 * kept in fields here so that unbind can detach their listeners. unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaywallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  public PaywallActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other three View fields serve
   * the same purpose.
   */
  public View subscribeTopView;

  public View subscribeBotView;

  public View backButtonView;

  public View errorBackButtonView;

  public PaywallActivity_ViewBinding(final PaywallActivity target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceBig = Utils.findRequiredViewAsType(source, R.id.price_big, "field 'priceBig'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.loadingBottom = Utils.findRequiredViewAsType(source, R.id.loading_bottom, "field 'loadingBottom'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.trial_subscribe_now_top, "field 'subscribeTop' and method 'onSubscribeClicked'");
    target.subscribeTop = Utils.castView(view, R.id.trial_subscribe_now_top, "field 'subscribeTop'", Button.class);
    subscribeTopView = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled, so
    // a quick double tap does not call onSubscribeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.trial_subscribe_now_bot, "field 'subscribeBot' and method 'onSubscribeClicked'");
    target.subscribeBot = Utils.castView(view, R.id.trial_subscribe_now_bot, "field 'subscribeBot'", Button.class);
    subscribeBotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeClicked();
      }
    });
    target.errorRefreshLayout = Utils.findRequiredViewAsType(source, R.id.error_refresh_layout, "field 'errorRefreshLayout'", FrameLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ScrollView.class);
    // Only the listener is bound here; the activity gets no field for this button.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_back_button, "method 'onBackPressed'");
    errorBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PaywallActivity target = this.target;
    // A second unbind fails immediately instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.price = null;
    target.priceBig = null;
    target.loading = null;
    target.loadingBottom = null;
    target.subscribeTop = null;
    target.subscribeBot = null;
    target.errorRefreshLayout = null;
    target.contentView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    subscribeTopView.setOnClickListener(null);
    subscribeTopView = null;
    subscribeBotView.setOnClickListener(null);
    subscribeBotView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    errorBackButtonView.setOnClickListener(null);
    errorBackButtonView = null;
  }
}
