/*
 * Binds WebPageActivity's page progress bar, loading bar, WebView and app bar layout by id. It
 * throws an IllegalStateException if the layout lacks any of these ids or holds a view of a
 * different type there. unbind nulls all four fields and the stored target, so it may run only
 * once, and a second call throws. No click listeners are attached, so there is nothing else to
 * detach.
 */
package com.gartaren.remotrcloud.activities;

import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.page_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public final void unbind() {
    WebPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.loading = null;
    target.appBarLayout = null;
  }
}
