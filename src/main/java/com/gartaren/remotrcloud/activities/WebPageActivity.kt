/*
 * Shows one web page full-screen, either loaded from a URL or rendered from an HTML string, both
 * passed as extras in the starting Intent. onCreate reads the extras, sets up the toolbar and the
 * WebView, then starts the load. PageWebClient then handles navigation inside that WebView,
 * showing a progress bar while a page loads and handing market links to another app.
 */
package com.gartaren.remotrcloud.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.gartaren.vortex.R

class WebPageActivity : BaseActivity(){

    /**
     * An inner class so its callbacks can reach the activity's findViewById and startActivity; it
     * looks up page_progress_bar on each call, and the ?. skips the work when the layout has no
     * such view.
     */
    inner class PageWebClient : WebViewClient(){
        /**
         * Runs once the new page's content first becomes visible, which can be before
         * onPageFinished, so the bar may disappear before every resource has loaded.
         */
        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
        var progressBar = findViewById<ProgressBar>(R.id.page_progress_bar)
            progressBar?.visibility = View.INVISIBLE
        }
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            var progressBar = findViewById<ProgressBar>(R.id.page_progress_bar)
            progressBar?.visibility = View.INVISIBLE
        }
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Shown on each navigation; hidden again by onPageCommitVisible or onPageFinished,
            // whichever comes first, or below for a market link, which loads no page.
            var progressBar = findViewById<ProgressBar>(R.id.page_progress_bar)
            progressBar?.visibility = View.VISIBLE
            if (request.url?.scheme == "market") {
                //This is to handle linking to google play if user have it
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = request.url
                // If no installed app accepts the link, the exception is swallowed and the link is
                // still treated as handled, so the page stays where it was.
                try {
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                }
                progressBar?.visibility = View.INVISIBLE
                return true
            }

            // False lets the WebView load every other URL itself, in this same view.
            return false
        }
    }

    // Fields of WebPageActivity_ViewBinding, which nothing runs (this class never calls ButterKnife)
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var webView: WebView? = null
    @JvmField var loading: ProgressBar? = null
    @JvmField var appBarLayout: AppBarLayout? = null

    private var title : String? = null
    private var pageUrl : String? = null
    private var localUri : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webpage)
        // Any of these extras may be missing, which leaves the field null.
        title = intent.getStringExtra("TITLE")
        pageUrl = intent.getStringExtra("PARAMETER_URL")
        localUri = intent.getStringExtra("PARAMETER_LOCAL_URI")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The Up arrow appears only when a title was passed.
        if(title != null){
            supportActionBar?.setTitle(title)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        else{
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        var homeIcon = VectorDrawableCompat.create(
            resources, R.drawable.ic_back, theme
        )
        // SRC_ATOP recolours the back icon white while keeping its shape.
        homeIcon?.setColorFilter(
            resources.getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(homeIcon)

        var progressBar = findViewById<ProgressBar>(R.id.loading)
        // This bar is the loading view, not the page_progress_bar that PageWebClient shows and
        // hides.
        progressBar?.progressDrawable?.setColorFilter(
            resources.getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN
        );

        progressBar?.let {
            ViewCompat.setElevation(it, 100f)
        }
        val webView = findViewById<WebView>(R.id.web_view)
        webView?.let {
            it.webViewClient = PageWebClient()
        }
        webView?.let {
            it.webChromeClient = WebChromeHandler(this)
        }

        webView?.let {
            // The scale is in percent, so 1 asks for the smallest start zoom.
            it.setInitialScale(1);
        }

        webView?.setBackgroundColor(Color.TRANSPARENT)

        webView?.let {
            val webSettings = webView.settings
            webSettings?.let {
                it.javaScriptEnabled = true
            }
            webSettings?.let {
                it.useWideViewPort = true
            }
            webSettings?.let {
                it.loadWithOverviewMode = true
            }
            // An HTML string takes priority over the URL; the PARAMETER_LOCAL_URI extra is
            // rendered as markup itself, with no base URL.
            if (localUri != null) {
                webView.loadDataWithBaseURL(null, localUri, "text/html", "utf-8", null)
            } else {
                webView.loadUrl(pageUrl)
            }

        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Guards against a second finish() call when Up is tapped while the activity is
                // already closing; in that case the tap falls through to super.
                if(!isFinishing){
                    finish()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
