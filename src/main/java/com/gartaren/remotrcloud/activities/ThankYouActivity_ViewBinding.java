/*
 * Attaches debounced click handlers to the thank-you screen's two buttons and detaches them in
 * unbind; it sets no activity fields.
 */
package com.gartaren.remotrcloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class ThankYouActivity_ViewBinding implements Unbinder {
  public ThankYouActivity target;

  public View nextView;

  public View subscribeView;

  public ThankYouActivity_ViewBinding(final ThankYouActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Next closes the screen and reports RESULT_CANCELED to whoever started it for a result.
          target.setResult(Activity.RESULT_CANCELED);
          target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "method 'subscribe'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Subscribe opens the paywall and closes this screen without setting a result, so a
          // caller waiting for one gets the default RESULT_CANCELED.
          target.startActivity(new Intent(target, PaywallActivity.class));
          target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing on the target needs clearing, so the field is nulled directly; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nextView.setOnClickListener(null);
    nextView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
