/*
 * Runs a Steam OpenID sign-in inside a WebView and hands the signed-in account's id back to the
 * caller. onCreate binds the views, reads the realm from R.string.host, sets a canceled result by
 * default, and loads the OpenID login page with the realm as the return address. When Steam
 * redirects back, LoginWebViewClient sees a page start on the realm's authority. It takes the id
 * from openid.identity, returns it as the extra "steam_id" with RESULT_OK, and finishes. The
 * loading bar tracks page progress, while progressBar shows from a navigation until that page is
 * committed or finished.
 */
package com.gartaren.remotrcloud.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.gartaren.vortex.R;

public class SteamLoginActivity extends AppCompatActivity {
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.page_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Replaced from R.string.host in onCreate before any page loads. Both the login URL and the
     * redirect check in onPageStarted read it.
     */
    private String realm = "play.example";
    /**
     * Set by ButterKnife.bind in onCreate and used once, in onDestroy.
     */
    private Unbinder unbinder;

    private final class LoginWebViewClient extends WebViewClient {
        private LoginWebViewClient() {
        }

        /**
         * Returning false lets the WebView load the new URL itself. This override only shows the
         * page bar, which onPageFinished or onPageCommitVisible hides again. The null check covers
         * callbacks that arrive after unbind.
         */
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            if (SteamLoginActivity.this.progressBar != null) {
                SteamLoginActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
            return false;
        }

        /**
         * Called for every page start, including redirects. Only a URL whose authority equals the
         * lower-cased realm counts as the OpenID return. getAuthority includes any port, so a URL
         * of the form host:443 would not match. If openid.identity is absent, the page simply
         * keeps loading.
         */
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            SteamLoginActivity.this.setTitle(url);
            Uri uri = Uri.parse(url);
            if (realm.toLowerCase().equals(uri.getAuthority())) {
                String identity = uri.getQueryParameter("openid.identity");
                if (identity != null) {
                    if (webView != null) {
                        // Only the query string of the return URL is needed, so the page itself is
                        // not loaded in the WebView.
                        webView.stopLoading();
                    }
                    // The identity is a URL that ends in the id, so a value of the form
                    // .../openid/id/123 yields "123".
                    String steamId = Uri.parse(identity).getLastPathSegment();
                    // The launching intent is reused as the result, so any extras it arrived with
                    // go back to the caller along with steam_id.
                    SteamLoginActivity.this.getIntent().putExtra("steam_id", steamId);
                    SteamLoginActivity.this.setResult(RESULT_OK, SteamLoginActivity.this.getIntent());
                    SteamLoginActivity.this.finish();
                }
            }
        }

        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (SteamLoginActivity.this.progressBar != null) {
                SteamLoginActivity.this.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        public final void onPageCommitVisible(WebView webView, String url) {
            super.onPageCommitVisible(webView, url);
            if (SteamLoginActivity.this.progressBar != null) {
                SteamLoginActivity.this.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Passes this class name to Firebase Performance's app-start trace before super.onCreate.
        // onStart and onResume do the same for their own steps.
        AppStartTrace.setLauncherActivityOnCreateTime("com.gartaren.remotrcloud.activities.SteamLoginActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steam_login);
        this.unbinder = ButterKnife.bind(this);
        this.realm = getString(R.string.host);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.link_steam_account);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        drawable.setColorFilter(getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        // Tints the loading bar's progress drawable and raises it above the WebView with a large
        // elevation.
        this.loading.getProgressDrawable().setColorFilter(getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);
        ViewCompat.setElevation(this.loading, 100.0f);
        // Default result, so leaving by back, the up arrow or any other exit reports
        // RESULT_CANCELED. Only onPageStarted replaces it.
        setResult(RESULT_CANCELED);
        this.webView.setWebViewClient(new LoginWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient() {
            public final void onProgressChanged(WebView webView, int newProgress) {
                if (SteamLoginActivity.this.loading != null) {
                    // Shows the bar again when a new load starts after an earlier one reached 100
                    // and hid it.
                    if (newProgress < 100 && SteamLoginActivity.this.loading.getVisibility() == View.GONE) {
                        SteamLoginActivity.this.loading.setVisibility(View.VISIBLE);
                    }
                    SteamLoginActivity.this.loading.setProgress(newProgress);
                    if (newProgress == 100) {
                        SteamLoginActivity.this.loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.webView.loadUrl("https://steamcommunity.com/openid/login?openid.claimed_id=http://specs.openid.net/auth/2.0/identifier_select&openid.identity=http://specs.openid.net/auth/2.0/identifier_select&openid.mode=checkid_setup&openid.ns=http://specs.openid.net/auth/2.0&openid.realm=https://" + realm + "&openid.return_to=https://" + realm);
    }

    protected void onDestroy() {
        // Unbinding first nulls the bound views. The null checks in both WebView clients guard
        // against callbacks that arrive after this.
        this.unbinder.unbind();
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item){
      // The toolbar's up arrow closes the screen and keeps the canceled result set in onCreate.
      if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
      else
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.gartaren.remotrcloud.activities.SteamLoginActivity");
        super.onResume();
    }

    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.gartaren.remotrcloud.activities.SteamLoginActivity");
        super.onStart();
    }
}
