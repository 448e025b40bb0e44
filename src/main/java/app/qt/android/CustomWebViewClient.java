/*
 * Wraps an existing WebViewClient so that URLs matching a regular expression open through an
 * ACTION_VIEW intent in an external app instead of loading in the WebView. Page-started,
 * page-finished, resource and error callbacks go to the wrapped client, or to the base
 * WebViewClient behaviour when none was given.
 */
package app.qt.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomWebViewClient extends WebViewClient {

    private WebViewClient client = null;
    private String externalBrowserRegex = null;

    public CustomWebViewClient(WebViewClient client, String externalBrowserRegex) {
        this.client = client;
        this.externalBrowserRegex = externalBrowserRegex;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The pattern is compiled on every call, and find matches anywhere in the URL, so a regex
        // such as \.pdf$ catches any link ending in .pdf.
        Pattern p = Pattern.compile(externalBrowserRegex);
        Matcher m = p.matcher(url);
        if (m.find()) {
            Log.i("Activity", "Opening url in external browser: " + url);
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                Log.e("Activity", "Could not start browser intent", anfe);
            }
            return true;
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    public void onLoadResource(WebView view, String url) {
        if (client != null)
            client.onLoadResource(view, url);
        else
            super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        if (client != null)
            client.onPageFinished(view, url);
        else
            super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (client != null)
            client.onPageStarted(view, url, favicon);
        else
            super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (client != null)
            client.onReceivedError(view, errorCode, description, failingUrl);
        else
            super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
