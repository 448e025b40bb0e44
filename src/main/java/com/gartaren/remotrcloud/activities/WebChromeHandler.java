/*
 * Progress callback for a WebView that mirrors the load percentage in the activity's loading bar.
 */
package com.gartaren.remotrcloud.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.gartaren.vortex.R;

/**
 * Shows a web page's load progress in the screen's loading bar, hiding the bar once it is done.
 */
public class WebChromeHandler extends WebChromeClient {

    public final Activity activity;

    public WebChromeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Looked up on every update, so a screen without R.id.loading simply shows no progress.
        ProgressBar loading = activity.findViewById(R.id.loading);
        if (loading != null) {
            loading.setProgress(newProgress);
            // Example: 40 shows the bar at 40; 100 hides it. Any later value below 100, such as
            // from the next page, shows it again.
            loading.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
