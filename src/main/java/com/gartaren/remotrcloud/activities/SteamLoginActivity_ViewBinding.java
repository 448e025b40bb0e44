/*
 * Binds SteamLoginActivity's two progress bars and its WebView by id when the activity calls
 * ButterKnife.bind, and nulls them again in unbind. Each lookup throws if the layout lacks the id
 * or holds a view of another type. A second unbind throws because target is already null. Once
 * unbound, the activity's WebView callbacks see these fields as null.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class SteamLoginActivity_ViewBinding implements Unbinder {
  private SteamLoginActivity target;

  public SteamLoginActivity_ViewBinding(SteamLoginActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.page_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    SteamLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.loading = null;
  }
}
