/*
 * Binds the about screen's version and third-party-licenses text views on construction, after the
 * parent binding has bound the shared toolbar views. It also makes the licenses view open a
 * licenses web page when clicked. unbind clears these fields and the click listener, then lets the
 * parent clear its own fields; a second call throws.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.TextView;

import client.app.core.util.browser.BrowserLauncher;

import com.gartaren.vortex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding extends ActionBarActivity_ViewBinding {
  public AboutActivity aboutActivity;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  public View thirdPartyView;

  public AboutActivity_ViewBinding(AboutActivity activity, View head) {
    super(activity, head);
    this.aboutActivity = activity;

    View view;
    activity.aboutVersion = Utils.findRequiredViewAsType(head, R.id.about_version, "field 'aboutVersion'", TextView.class);
    view = Utils.findRequiredView(head, R.id.about_third_party, "field 'aboutThirdParty' and method 'openThirdPartyLicenses'");
    activity.aboutThirdParty = Utils.castView(view, R.id.about_third_party, "field 'aboutThirdParty'", TextView.class);
    thirdPartyView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        BrowserLauncher.open(activity,
            "https://app.example/third-party-licenses?utm_source=app_android&utm_campaign=internal&utm_medium=link",
            "");
      }
    });
  }

  @Override public void unbind() {
    AboutActivity aboutActivity = this.aboutActivity;
    if (aboutActivity == null) throw new IllegalStateException("Bindings already cleared.");
    this.aboutActivity = null;
    aboutActivity.aboutVersion = null;
    aboutActivity.aboutThirdParty = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    thirdPartyView.setOnClickListener(null);
    thirdPartyView = null;

    super.unbind();
  }
}
