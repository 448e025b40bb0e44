/*
 * Builds a Chromium browser view inside a FrameLayout and gives it a WebView-style API. The
 * constructor runs process-wide setup once and starts the browser process. It then creates an
 * AwContents that is bound to an RmaContentView child and reports to an RmaContentsClient. Most
 * public methods forward to that AwContents or to the child view, client and listener setters go
 * to the contents client, and getSettings returns a ContentSettingsAdapter over the same
 * AwSettings. The static setters for hardware acceleration, Vulkan and web-contents debugging
 * change flags that only the constructor reads, so they must run before the RmaWebView they should
 * affect is created.
 */
package com.gartaren.webview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.webview.chromium.CallbackConverter;
import com.android.webview.chromium.ContentSettingsAdapter;
import com.android.webview.chromium.GlueApiHelperForQ;
import com.android.webview.chromium.WebMessagePortAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsStatics;
import org.chromium.android_webview.AwDevToolsServer;
import org.chromium.android_webview.AwPrintDocumentAdapter;
import org.chromium.android_webview.AwSettings;
import org.chromium.android_webview.common.AwResource;
import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.ThreadUtils;
import org.chromium.build.NativeLibraries;
import org.chromium.components.content_capture.OnscreenContentProvider;
import org.chromium.components.embedder_support.application.ClassLoaderContextWrapperFactory;
import org.chromium.content_public.browser.NavigationHistory;
import org.chromium.ui.base.ResourceBundle;

/**
  * A FrameLayout hosting an embedded Chromium AwContents through an RmaContentView,
  * exposing a WebView-like API.
  * It is okay to have multiple RmaWebView objects inside
  * multiple RmaContentView layers inside same process.
*/

public class RmaWebView extends FrameLayout {

  /**
   * The renderer associated with this WebView is bound with the default priority.
   */
  public static final int RENDERER_PRIORITY_BOUND = 1;

  /**
   * The renderer associated with this WebView is bound with highest priority.
   */
  public static final int RENDERER_PRIORITY_IMPORTANT = 2;

  /**
   * When this WebView is not visible, the renderer associated with it is treated as if
   * its priority were
   * {@link #RENDERER_PRIORITY_WAIVED}.
   */
  public static final int RENDERER_PRIORITY_WAIVED = 0;

  /**
   * Process-wide latch, true until the first constructor runs the one-time setup block. Later
   * instances skip that block even if they use a different Context.
   */
  private static boolean sInitOnce = true;
  /**
   * Suffix used both for the browser library load on every construction and, prefixed with
   * "webview_", for the private data directory paths. The default applies unless
   * setDataDirectorySuffix runs first.
   */
  private static String sPrivateDataDirectorySuffix = "rmawebview";


  /**
   * Single child view that owns the AwContents. Nearly every public method reaches the browser
   * through it, so it is non-null once the constructor returns.
   */
  private final RmaContentView rmaContentView_;
  /**
   * Receives browser callbacks and holds the chrome client, view client, render-process client and
   * its executor, plus the find and download listeners that the setters below install.
   */
  private final RmaContentsClient rmaContentsClient_;
  /**
   * WebSettings facade returned by getSettings. It wraps the AwSettings held by the AwContents,
   * not a separate copy built here.
   */
  private final ContentSettingsAdapter contentSettings_;
  /**
   * Per-instance DevTools server, present only when debugging was enabled before construction,
   * otherwise null. destroy checks for null before tearing it down.
   */
  private final AwDevToolsServer devToolsServer_;

  /**
   * Read when each RmaContentView is constructed. Changing it later has no effect on views that
   * already exist.
   */
  private static boolean sUseHardwareAcceleration = true;
  /**
   * Passed to installDrawFnFunctionTable in every constructor. It can only be true while hardware
   * acceleration is true, because of how the two setters below combine.
   */
  private static boolean sUseVulkan = false;
  /**
   * Checked only in the constructor. Turning it on afterwards leaves existing instances without a
   * DevTools server.
   */
  private static boolean sWebContentsDebuggingEnabled = false;
  
  /**
   * Delegates with a null AttributeSet, so the webViewStyle default attribute still applies.
   */
  public RmaWebView(Context context) {
    this(context, null);
  }

  public RmaWebView(Context context, AttributeSet attributeSet) {
    // Uses the platform webViewStyle as the default style attribute, so XML-free construction gets
    // the same base styling as a platform WebView.
    super(context, attributeSet, android.R.attr.webViewStyle);

    // Application context, locale paks, data paths and the command line are set up only on the
    // first construction in the process, because sInitOnce is static and never reset.
    if (sInitOnce) {
       sInitOnce = false;
       ContextUtils.initApplicationContext(context.getApplicationContext());
       ResourceBundle.setNoAvailableLocalePaks();
       // The same "webview_" plus suffix string is passed for both path arguments, so both
       // directories share one name.
       PathUtils.setPrivateDataDirectorySuffix(
		  "webview_" + sPrivateDataDirectorySuffix,
		  "webview_" + sPrivateDataDirectorySuffix);
       // Extra browser switches are read from this fixed device path during the one-time setup, so
       // the file affects only the first construction.
       CommandLine.initFromFile("/data/local/tmp/android-webview-command-line");
    }
    // Requests hardware acceleration for the host window whether or not sUseHardwareAcceleration
    // is set. A non-Activity context makes the cast throw, and the window flag is then left
    // unchanged.
    try {
       ((Activity)context).getWindow().setFlags(
		  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
		  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    } catch (ClassCastException e) {
      // getWindow() only works if |context| is an Activity.
    }
    {
       // Load webviewchromiumaar.so that contains resources and native code.
       NativeLibraries.LIBRARIES = new String[]{ "webviewchromiumaar" };
       // Gives the browser code the application's resources, which it needs before the library
       // load and process start that follow.
       AwResource.setResources(context.getApplicationContext().getResources()); // Resources loaded.
       // getIdentifier looks the array up by name in the app's own package and returns 0 when no
       // such array exists.
       AwResource.setConfigKeySystemUuidMapping(
		  context.getApplicationContext().getResources().
		          getIdentifier(
		             "config_key_system_uuid_mapping", "array",
                     context.getApplicationContext().getPackageName()));
       {
          // Almost full init of webviewchromium.
          AwBrowserProcess.loadLibrary(sPrivateDataDirectorySuffix);
         {
            // The draw-function table is installed with the current Vulkan flag before the browser
            // process starts, so the flag in effect at this moment decides the rendering path.
            RmaContentView.installDrawFnFunctionTable(sUseVulkan);
            // Child-process launching is configured before start() so renderer processes can be
            // spawned as soon as the browser runs.
            AwBrowserProcess.configureChildProcessLauncher();
            AwBrowserProcess.start();

            // Always passes true, so minidump handling and metrics consent are enabled for every
            // instance.
            AwBrowserProcess.handleMinidumpsAndSetMetricsConsent(true);
            // The debugging flag is sampled here. An instance built while it is false never gets a
            // DevTools server.
            if (sWebContentsDebuggingEnabled) {
              // With debugging enabled, construction off the UI thread throws before
              // devToolsServer_ is assigned, so the RmaWebView is never created.
              if (Looper.myLooper() != ThreadUtils.getUiThreadLooper()) {
                throw new RuntimeException(
                        "Toggling of Web Contents Debugging must be done on the UI thread");
              }
              // Each debugging-enabled instance owns its own server, which destroy later tears
              // down.
              devToolsServer_ = new AwDevToolsServer();
              devToolsServer_.setRemoteDebuggingEnabled(true);
            } else {
              devToolsServer_ = null;
            }

              {
                 // Every instance opens the same private preferences file by name, so
                 // browser-context state in it is shared across all RmaWebViews of the app.
                 SharedPreferences sharedPreferences = // Internal state written to file.
                    context.getSharedPreferences("RmaWebViewPrefs", Context.MODE_PRIVATE);
                 // A new AwBrowserContext per view wraps the native pointer of the default
                 // context, so all instances share one underlying native browser context.
                 AwBrowserContext browserContext =
                   new AwBrowserContext(sharedPreferences, AwBrowserContext.getDefault().getNativePointer(), true);
                 {
                    // The app's targetSdkVersion picks the legacy defaults below. For example, 22
                    // gives file-URL access false (22 is not below 16), legacy quirks false (not
                    // below 19), and empty JS interfaces, third-party cookies and universal access
                    // true (22 is at most 23).
                    int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                    // True only for apps targeting below JELLY_BEAN (16).
                    final boolean isAccessFromFileURLsGrantedByDefault = targetSdkVersion < Build.VERSION_CODES.JELLY_BEAN;
                    // True only for apps targeting below KITKAT (19).
                    final boolean areLegacyQuirksEnabled = targetSdkVersion < Build.VERSION_CODES.KITKAT;
                    // This and the next two defaults are true for apps targeting M (23) or lower.
                    final boolean allowEmptyJavaScriptInterfacesAllowedByDefault = targetSdkVersion <= Build.VERSION_CODES.M;
                    final boolean allowThirdPartyCookiesByDefault = targetSdkVersion <= Build.VERSION_CODES.M;
                    final boolean allowCrossOriginUniversalAccessQuirkByDefault = targetSdkVersion <= Build.VERSION_CODES.M;
                    // These settings go into the AwContents below, and the same object later backs
                    // contentSettings_.
                    AwSettings settings =
                            new AwSettings(
                                    context,
                                    isAccessFromFileURLsGrantedByDefault,
                                    areLegacyQuirksEnabled,
                                    allowEmptyJavaScriptInterfacesAllowedByDefault,
                                    allowThirdPartyCookiesByDefault,
                                    allowCrossOriginUniversalAccessQuirkByDefault);

                    // The client is created before the content view because the AwContents
                    // constructor below needs it. It also receives this RmaWebView, not the child
                    // view.
                    rmaContentsClient_ = new RmaContentsClient(context, this);

                    // Create a new RmaContentView to plugin to this local RmaWebView.
                    rmaContentView_ = new RmaContentView(context, sUseHardwareAcceleration);
                    // The AwContents uses the child view as its container and takes that view's
                    // access delegate and draw functor factory, so input and drawing flow through
                    // the child.
                    rmaContentView_.initialize(
                            new AwContents(
                                    browserContext,
                                    rmaContentView_,
                                    context,
                                    rmaContentView_.getInternalAccessDelegate(),
                                    rmaContentView_.getNativeDrawFunctorFactory(),
                                    rmaContentsClient_,
                                    settings,
                                    new AwContents.DependencyFactory()
                            )
                    );
                    // Reads the settings back from the AwContents so the adapter and the browser
                    // share one AwSettings.
                    contentSettings_ =
                            new ContentSettingsAdapter(rmaContentView_.getAwContents().getSettings());
                    // For targets below LOLLIPOP (21) the mixed-content and cookie defaults are
                    // overridden after construction. Targets of 21 or higher keep the AwSettings
                    // defaults.
                    if (targetSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                        // Prior to Lollipop we always allowed third-party cookies and mixed content
                        contentSettings_.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        contentSettings_.setAcceptThirdPartyCookies(true);
                        // Applied only in the pre-Lollipop branch, next to the relaxed cookie and
                        // mixed-content settings.
                        rmaContentView_.getAwContents().getSettings().setZeroLayoutHeightDisablesViewportQuirk(true);
                    }
                    // Targets of P (28) or higher opt into CSS hex-alpha colors and scroll
                    // top/left interop. Older targets keep these off.
                    if (targetSdkVersion >= Build.VERSION_CODES.P) {
                        rmaContentView_.getAwContents().getSettings().setCSSHexAlphaColorEnabled(true);
                        rmaContentView_.getAwContents().getSettings().setScrollTopLeftInteropEnabled(true);
                    }

                    // The child fills this frame in both directions.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    rmaContentView_.setLayoutParams(layoutParams);

                    // The content view becomes this frame's child. onWindowVisibilityChanged later
                    // removes and re-adds this same view.
                    addView(rmaContentView_);

                    // Focus goes to the child so key and input-method events reach the browser
                    // right after construction.
                    rmaContentView_.requestFocus();
                 }
              }
         }
       }
    }
  }

    /**
     * Disabling acceleration also clears Vulkan, because Vulkan is never kept on without
     * acceleration. Enabling it again does not restore Vulkan.
     */
    public static void setHardwareAccelerationEnabled(boolean enabled) {
      sUseHardwareAcceleration = enabled;
      if (!enabled) {
        sUseVulkan = false;
      }
    }
    /**
     * Vulkan is on only if acceleration is already on. For example, setVulkanEnabled(true) while
     * acceleration is false stores false, and a later setHardwareAccelerationEnabled(true) leaves
     * it false.
     */
    public static void setVulkanEnabled(boolean enabled) {
      sUseVulkan = sUseHardwareAcceleration && enabled;
    }
    /**
     * Acts at once on process-wide browser state. No instance is needed.
     */
    public static void clearClientCertPreferences(Runnable onCleared) {
      AwContentsStatics.clearClientCertPreferences(onCleared);
    }
    /**
     * Full-document recording is turned on process-wide. No call here turns it back off.
     */
    public static void enableSlowWholeDocumentDraw() {
      AwContentsStatics.setRecordFullDocument(true);
    }
    public static Uri getSafeBrowsingPrivacyPolicyUrl() {
      return AwContentsStatics.getSafeBrowsingPrivacyPolicyUrl();
    }

  /**
   * Always reports false. No private-browsing mode is implemented here.
   */
  public boolean isPrivateBrowsingEnabled() {
    return false;
  }

  /**
   * Returns the loader that loaded this class, not a separate WebView provider loader.
   */
  public static ClassLoader getWebViewClassLoader() {
    return RmaWebView.class.getClassLoader();
  }

  /**
   * Updates the data paths at once and changes the suffix used by later constructors for the
   * library load. Call it before the first RmaWebView so the one-time setup and the load use the
   * same suffix.
   */
  public static void setDataDirectorySuffix(String suffix) {
    sPrivateDataDirectorySuffix = suffix;
    PathUtils.setPrivateDataDirectorySuffix(
		"webview_" + sPrivateDataDirectorySuffix,
		"webview_" + sPrivateDataDirectorySuffix);
	}

  /**
   * The platform "whitelist" name maps onto the browser's allowlist call. The ValueCallback is
   * adapted to a browser callback.
   */
  public static void setSafeBrowsingWhitelist(List<String> urls, ValueCallback<Boolean> callback) {
    AwContentsStatics.setSafeBrowsingAllowlist(urls,
        CallbackConverter.fromValueCallback(callback));
	}

  //setWebContentsDebuggingEnabled
  public static void setWebContentsDebuggingEnabled(boolean enabled) {
    // Only stores the flag. Only RmaWebViews constructed after this call see it.
    sWebContentsDebuggingEnabled = enabled;
	}

  //startSafeBrowsing
  public static void startSafeBrowsing(Context context, ValueCallback<Boolean> callback) {
    // Starts Safe Browsing process-wide for the given context and reports the outcome through the
    // converted callback.
    AwContentsStatics.initSafeBrowsing(context,
        CallbackConverter.fromValueCallback(callback));
	}

  /**
   * Injection is handled by the AwContents. No name or object checks are done here.
   */
  public void addJavascriptInterface(Object object, String name) {
    rmaContentView_.getAwContents().addJavascriptInterface(object, name);
  }

  public void clearCache(boolean includeDiskFiles) {
    rmaContentView_.getAwContents().clearCache(includeDiskFiles);
  }

  /**
   * Hides the autofill popup through AwContents.hideAutofillPopup.
   */
  public void clearFormData() {
    // Only hides the autofill popup.
    rmaContentView_.getAwContents().hideAutofillPopup();
  }

  public void clearHistory() {
    rmaContentView_.getAwContents().clearHistory();
  }

  public void clearMatches() {
    rmaContentView_.getAwContents().clearMatches();
  }

  public void clearSslPreferences() {
    rmaContentView_.getAwContents().clearSslPreferences();
  }

  /**
   * Scroll animation is driven by the child view, which owns the browser's scroll state.
   */
  public void computeScroll() {
    rmaContentView_.computeScroll();
  }

  public boolean canGoBack() {
    return rmaContentView_.getAwContents().canGoBack();
  }

  /**
   * steps is a signed history offset, for example -2 for two entries back, checked against the
   * current history by the AwContents.
   */
  public boolean canGoBackOrForward(int steps) {
    return rmaContentView_.getAwContents().canGoBackOrForward(steps);
  }

  public boolean canGoForward() {
    return rmaContentView_.getAwContents().canGoForward();
  }

  public void goBack() {
    rmaContentView_.getAwContents().goBack();
  }

  public void goForward() {
    rmaContentView_.getAwContents().goForward();
  }

  public void goBackOrForward(int steps) {
    rmaContentView_.getAwContents().goBackOrForward(steps);
  }

  public boolean onCheckIsTextEditor() {
    return rmaContentView_.getAwContents().onCheckIsTextEditor();
  }

  /**
   * Builds an adapter from the current navigation history. A null history is replaced by an empty
   * NavigationHistory, so callers always get a list, possibly with no entries.
   */
  public WebBackForwardList copyBackForwardList() {
    NavigationHistory navHistory = rmaContentView_.getAwContents().getNavigationHistory();
    if (navHistory == null) {
      navHistory = new NavigationHistory();
    }
    return new RmaWebBackForwardList(navHistory);
  }

  /**
   * Printing uses the AwContents PDF exporter, and documentName becomes the print job's document
   * name.
   */
  public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
    return new AwPrintDocumentAdapter(
        rmaContentView_.getAwContents().getPdfExporter(),
        documentName);
  }

  /**
   * Browser message ports are wrapped into platform WebMessagePort objects by the adapter.
   */
  public WebMessagePort[] createWebMessageChannel() {
    return WebMessagePortAdapter.fromMessagePorts(rmaContentView_.getAwContents().createMessageChannel());
  }

  /**
   * Reached only from onDetachedFromWindow. The DevTools server is stopped, all clients and
   * listeners are detached from the contents client, and the child view is destroyed last.
   */
  private void destroy() {
    if (devToolsServer_ != null) {
      devToolsServer_.destroy();
    }
    // Destroying the webview.

    setRmaWebChromeClient(null);
    setRmaWebViewClient(null);
    rmaContentsClient_.setFindListener(null);
    rmaContentsClient_.setDownloadListener(null);

    rmaContentView_.destroy();
  }

  public boolean dispatchKeyEvent(KeyEvent event) {
    return rmaContentView_.dispatchKeyEvent(event);
  }

  /**
   * The answer comes back asynchronously through the supplied Message.
   */
  public void documentHasImages(Message message) {
    rmaContentView_.getAwContents().documentHasImages(message);
  }

  /**
   * Results arrive asynchronously through the FindListener that setFindListener installed on the
   * contents client.
   */
  public void findAllAsync(String searchString) {
    rmaContentView_.getAwContents().findAllAsync(searchString);
  }

  public void findNext(boolean forward) {
    rmaContentView_.getAwContents().findNext( forward );
  }

  public void flingScroll(int velocityX, int velocityY) {
    rmaContentView_.getAwContents().flingScroll(velocityX, velocityY);
  }

  public SslCertificate getCertificate() {
    return rmaContentView_.getAwContents().getCertificate();
  }

    /**
     * Scroll offsets come from the browser's own scroll state, not from this frame's scrollX.
     */
    protected int computeHorizontalScrollOffset() {
        return rmaContentView_.getAwContents().computeHorizontalScrollOffset();
    }

  /**
   * Height is reported in CSS pixels, not device pixels.
   */
  public int getContentHeight() {
    return rmaContentView_.getAwContents().getContentHeightCss();
  }

  public Bitmap getFavicon() {
	return rmaContentView_.getAwContents().getFavicon();
  }

  /**
   * Returns the browser's last recorded hit-test data, not a fresh hit test at any position.
   */
  public AwContents.HitTestData getHitTestData() {
	return rmaContentView_.getAwContents().getLastHitTestResult();
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo info) {
    // The input method talks to the child view, which owns the browser's editable state.
    return rmaContentView_.onCreateInputConnection(info);
  }

  public boolean onGenericMotionEvent(MotionEvent event) {
	// The frame's own handling runs first, but only the child's result is returned.
	super.onGenericMotionEvent(event);
	return rmaContentView_.onGenericMotionEvent(event);
  }

  public boolean onHoverEvent(MotionEvent event) {
	// The frame's own handling runs first, but only the child's result is returned.
	super.onHoverEvent(event);
    return rmaContentView_.onHoverEvent(event);
  }

  public boolean onKeyUp(int keyCode, KeyEvent event) {
	return rmaContentView_.onKeyUp(keyCode, event);
  }

  /**
   * Autofill structure is filled in by the AwContents.
   */
  public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
    rmaContentView_.getAwContents().onProvideAutoFillVirtualStructure(structure, flags);
  }

  /**
   * Each call installs a new OnscreenContentProvider built for this frame and the given structure.
   * The flags argument is not used.
   */
  public void onProvideContentCaptureStructure(ViewStructure structure, int flags) {
    // The context is wrapped by ClassLoaderContextWrapperFactory before the provider receives it.
    rmaContentView_.getAwContents().setOnscreenContentProvider(new OnscreenContentProvider(ClassLoaderContextWrapperFactory.get(
            this.getContext()), this, structure,
            rmaContentView_.getAwContents().getWebContents()));
  }

  public void onProvideVirtualStructure(ViewStructure structure) {
    rmaContentView_.getAwContents().onProvideVirtualStructure(structure);
  }

  /**
   * Temporary detach is reported to the browser so it can tell it apart from a real detach.
   */
  public void onStartTemporaryDetach() {
    rmaContentView_.getAwContents().onStartTemporaryDetach();
  }

  public void onFinishTemporaryDetach() {
    rmaContentView_.getAwContents().onFinishTemporaryDetach();
  }

  /**
   * Pauses only this view's AwContents. pauseTimers is the separate call that affects timers
   * globally.
   */
  public void onPause() {
    rmaContentView_.getAwContents().onPause();
  }

  public void onResume() {
    rmaContentView_.getAwContents().onResume();
    // Force a new layout pass of the content view and this view.
    rmaContentView_.forceLayout();
    this.forceLayout();
  }

  public boolean onDragEvent(DragEvent event) {
    return rmaContentView_.onDragEvent(event);
  }

  /**
   * The frame's own touch handling runs first, but only the child's result is returned.
   */
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
	return rmaContentView_.onTouchEvent(event);
  }

  //onTrackballEvent
  public boolean onTrackballEvent(MotionEvent event) {
    // Trackball events are reported as not handled and are not forwarded to the content view.
    return false;
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    // The browser is told about the focus change before the frame's own handling runs.
    rmaContentView_.getAwContents().onWindowFocusChanged(hasWindowFocus);
    super.onWindowFocusChanged(hasWindowFocus);
  }

  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    return super.getLayoutParams();
  }

  /**
   * bottom true jumps to the end of the page instead of scrolling one page. The result tells
   * whether anything moved.
   */
  public boolean pageDown(boolean bottom) {
    return rmaContentView_.getAwContents().pageDown(bottom);
  }

  /**
   * top true jumps to the start of the page instead of scrolling one page.
   */
  public boolean pageUp(boolean top) {
    return rmaContentView_.getAwContents().pageUp(top);
  }

  /**
   * Affects every view's browser timers, not just this one, until resumeTimers is called.
   */
  public void pauseTimers() {
    rmaContentView_.getAwContents().pauseTimers();
  }

  public void postUrl(String url, byte[] postData) {
    rmaContentView_.getAwContents().postUrl(url, postData);
  }

  /**
   * Adapts the platform VisualStateCallback to the AwContents callback type. The browser's
   * requestId is passed through unchanged.
   */
  public void postVisualStateCallback(
      final long requestId, final WebView.VisualStateCallback webViewCallback) {
    AwContents.VisualStateCallback awCallback = new AwContents.VisualStateCallback() {
      @Override
      public void onComplete(long requestId) {
        webViewCallback.onComplete(requestId);
      }
    };
    rmaContentView_.getAwContents().insertVisualStateCallback(requestId, awCallback);
  }

  /**
   * The message is posted to the main frame. The origin is converted to its string form and the
   * message ports to browser ports.
   */
  public void postWebMessage(WebMessage message, Uri targetOrigin) {
    rmaContentView_.getAwContents().postMessageToMainFrame(
        message.getData(), targetOrigin.toString(),
        WebMessagePortAdapter.toMessagePorts(message.getPorts()));
  }

  public void reload() {
    rmaContentView_.getAwContents().reload();
  }

  public boolean requestChildRectangleOnScreen(
      View child, Rect rect, boolean immediate) {
    // The browser decides whether to scroll the rectangle into view and what to return.
    return rmaContentView_.getAwContents().requestChildRectangleOnScreen(child, rect, immediate);
  }

  /**
   * The result is delivered asynchronously through hrefMsg.
   */
  public void requestFocusNodeHref(Message hrefMsg) {
    rmaContentView_.getAwContents().requestFocusNodeHref(hrefMsg);
  }

  public void requestImageRef(Message msg) {
    rmaContentView_.getAwContents().requestImageRef(msg);
  }

  /**
   * Returns null when the AwContents cannot restore from the bundle. Otherwise it returns a
   * snapshot of the restored history.
   */
  public WebBackForwardList restoreState(Bundle inState) {
    if (!rmaContentView_.getAwContents().restoreState(inState)) {
      return null;
    }
    return copyBackForwardList();
  }

  public void resumeTimers() {
    rmaContentView_.getAwContents().resumeTimers();
  }

  /**
   * Returns null when the AwContents could not write its state. Otherwise it returns the history
   * as saved.
   */
  public WebBackForwardList saveState(Bundle outState) {
    if (!rmaContentView_.getAwContents().saveState(outState)) {
      return null;
    }
    return copyBackForwardList();
  }

  public void saveWebArchive(String filename) {
    // Uses the exact filename with no auto-naming and no completion callback.
    saveWebArchive(filename, false, null);
  }

  public void saveWebArchive(
      String filename, boolean autoname, ValueCallback<String> callback) {
    // With autoname true the filename is treated as a directory and a name is chosen. The callback
    // then receives the saved path, adapted from the ValueCallback.
    rmaContentView_.getAwContents().saveWebArchive(filename, autoname,
        CallbackConverter.fromValueCallback(callback));
  }

  @Override
  public void setBackgroundColor(int color) {
    // Only the browser's background changes. The frame's own background is left untouched because
    // super is not called.
    rmaContentView_.getAwContents().setBackgroundColor(color);
  }

  public void setDownloadListener( DownloadListener downloadListener ) {
    // Download handling is kept by the contents client, which destroy later clears.
    rmaContentsClient_.setDownloadListener(downloadListener);
  }

  public void setFindListener( WebView.FindListener findListener ) {
    rmaContentsClient_.setFindListener(findListener);
  }

  /**
   * The percentage is stored as the initial page scale in the browser settings.
   */
  public void setInitialScale(int scaleInPercent) {
    rmaContentView_.getAwContents().getSettings().setInitialPageScale(scaleInPercent);
  }
  @Override
  public void setLayerType(int layerType, Paint paint) {
    // The layer type is applied by the AwContents instead of this frame, whose own layer type
    // stays unchanged.
    rmaContentView_.getAwContents().setLayerType(layerType, paint);
  }
  public void setNetworkAvailable(boolean networkUp) {
    rmaContentView_.getAwContents().setNetworkAvailable(networkUp);
  }

  @Override
  public void setOverScrollMode(int mode) {
    // May be called from the View constructor before the content view exists.
    if (rmaContentView_ == null) return;
    // After construction the mode goes to the AwContents. Calls before then are ignored by the
    // null check above.
    rmaContentView_.getAwContents().setOverScrollMode(mode);
  }

  public void setRendererPriorityPolicy(
          int rendererRequestedPriority, boolean waivedWhenNotVisible) {
    // rendererRequestedPriority takes one of the RENDERER_PRIORITY_* values (0 to 2).
    // waivedWhenNotVisible lets the priority drop while the view is hidden.
    rmaContentView_.getAwContents().setRendererPriorityPolicy(
            rendererRequestedPriority, waivedWhenNotVisible);
  }

  @Override
  public void setScrollBarStyle(int style) {
    rmaContentView_.getAwContents().setScrollBarStyle(style);
  }
  public void setTextClassifier(TextClassifier textClassifier) {
    rmaContentView_.getAwContents().setTextClassifier(textClassifier);
  }

  /**
   * Passing null removes the chrome client, as destroy does.
   */
  public void setRmaWebChromeClient( RmaWebChromeClient rmaWebChromeClient ) {
    rmaContentsClient_.setRmaWebChromeClient(rmaWebChromeClient);
  }
  public void setRmaWebViewClient( RmaWebViewClient rmaWebViewClient ) {
    rmaContentsClient_.setRmaWebViewClient(rmaWebViewClient);
  }

  /**
   * Leaves any previously set executor on the contents client unchanged.
   */
  public void setRmaWebViewRenderProcessClient(RmaWebViewRenderProcessClient rmaWebViewRenderProcessClient) {
    rmaContentsClient_.setRmaWebViewRenderProcessClient(rmaWebViewRenderProcessClient);
  }

  public void setRmaWebViewRenderProcessClient(
          Executor executor, RmaWebViewRenderProcessClient rmaWebViewRenderProcessClient) {
    // The executor is set before the client so that the new client is never in place with a stale
    // executor.
    rmaContentsClient_.setRmaWebViewRenderProcessClientExecutor(executor);
    rmaContentsClient_.setRmaWebViewRenderProcessClient(rmaWebViewRenderProcessClient);
  }

  public void stopLoading() {
    rmaContentView_.getAwContents().stopLoading();
  }

  public void zoomBy(float delta) {
    // delta is a multiplier applied by the browser to the current page scale.
    rmaContentView_.getAwContents().zoomBy(delta);
  }

  public boolean zoomIn() {
    return rmaContentView_.getAwContents().zoomIn();
  }

  public boolean zoomOut() {
    return rmaContentView_.getAwContents().zoomOut();
  }

  public String getTitle() {
    return rmaContentView_.getAwContents().getTitle();
  }
  public String getUrl() {
    // Converts the browser's URL object to its string form.
    return rmaContentView_.getAwContents().getUrl().toString();
  }

    public void loadData(String data, String mimeType, String encoding) {
      rmaContentView_.getAwContents().loadData(data, mimeType, encoding);
    }
    /**
     * historyUrl becomes the history entry's URL, while baseUrl resolves relative links in data.
     */
    public void loadDataWithBaseURL(
      String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
      rmaContentView_.getAwContents().loadDataWithBaseURL(
              baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void loadUrl(String url) {
        rmaContentView_.getAwContents().loadUrl(url);
    }
    /**
     * The extra headers are sent only with this load request.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        rmaContentView_.getAwContents().loadUrl(url, additionalHttpHeaders);
    }
  public void invokeZoomPicker() {
    rmaContentView_.getAwContents().invokeZoomPicker();
  }

  public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
    // The script result string is delivered through the adapted ValueCallback.
    rmaContentView_.getAwContents().evaluateJavaScript(script, CallbackConverter.fromValueCallback(resultCallback));
  }

  public void removeJavascriptInterface(String name) {
    rmaContentView_.getAwContents().removeJavascriptInterface(name);
  }

    public WebViewRenderProcess getWebViewRenderProcess() {
      // The browser render process is wrapped into the platform WebViewRenderProcess type by the
      // Q-level helper.
      return GlueApiHelperForQ.getWebViewRenderProcess(rmaContentView_.getAwContents().getRenderProcess());
    }

    public RmaWebViewRenderProcessClient getRmaWebViewRenderProcessClient() {
      return rmaContentsClient_.getRmaWebViewRenderProcessClient();
    }

    public RmaWebChromeClient getWebChromeClient() {
      return rmaContentsClient_.getRmaWebChromeClient();
    }

    public RmaWebViewClient getRmaWebViewClient() {
      return rmaContentsClient_.getRmaWebViewClient();
    }
    /**
     * Returns the same adapter instance on every call, created during construction.
     */
    public WebSettings getSettings() {
      return contentSettings_;
    }

    /**
     * Returns the last progress value reported by the browser, not a freshly computed one.
     */
    public int getProgress() {
      return rmaContentView_.getAwContents().getMostRecentProgress();
    }

    public String getOriginalUrl() {
        return rmaContentView_.getAwContents().getOriginalUrl();
    }

    /**
     * Returns the calling thread's looper if it has one, otherwise the main looper.
     */
    public Looper getWebViewLooper() {
      return (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public TextClassifier getTextClassifier() {
        return rmaContentView_.getAwContents().getTextClassifier();
    }

    public boolean getRendererPriorityWaivedWhenNotVisible() {
      return rmaContentView_.getAwContents().getRendererPriorityWaivedWhenNotVisible();
    }

    /**
     * Returns one of the RENDERER_PRIORITY_* values set through setRendererPriorityPolicy.
     */
    public int getRendererRequestedPriority() {
      return rmaContentView_.getAwContents().getRendererRequestedPriority();
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
      // Configuration changes go only to the child view. The frame's own handler is not called.
      rmaContentView_.onConfigurationChanged(configuration);
    }
    /**
     * Over-scroll and scroll changes are forwarded to the child view so the browser's scroll state
     * follows this frame.
     */
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
      rmaContentView_.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      rmaContentView_.onScrollChanged(l, t, oldl, oldt);
    }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The child is notified after the frame has attached.
    rmaContentView_.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    rmaContentView_.onDetachedFromWindow();
    // Every detach from a window tears down this view (see destroy). It is
    // not only the final removal.
    destroy();
  }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Paints the frame first, then the child view onto the same canvas.
      rmaContentView_.draw(canvas);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The frame measures itself and its children first, then the child is measured again with
      // the same specs.
      rmaContentView_.measure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Accessibility actions and the node provider both come from the child view, which exposes the
     * page's virtual structure.
     */
    public boolean performAccessibilityAction(int action, Bundle arguments) {
      return rmaContentView_.performAccessibilityAction(action, arguments);
    }

  @Override
  public AccessibilityNodeProvider getAccessibilityNodeProvider() {
    return rmaContentView_.getAccessibilityNodeProvider();
  }

  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    super.onSizeChanged(w, h, ow, oh);
    // The child receives the frame's new and old sizes unchanged, since it fills the frame.
    rmaContentView_.onSizeChanged(w, h, ow, oh);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    // The frame's focus change is passed to the child so the browser's focus state follows this
    // frame's.
    rmaContentView_.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  protected int computeVerticalScrollRange() {
    super.computeVerticalScrollRange();
    // The range reported to the view system comes from the AwContents, not from the frame's own
    // computation.
    return rmaContentView_.getAwContents().computeVerticalScrollRange();
  }

  @Override
  protected int computeHorizontalScrollRange() {
      // Horizontal and vertical scroll metrics all come from the browser's page scroll state.
      return rmaContentView_.getAwContents().computeHorizontalScrollRange();
  }

  @Override
  protected int computeVerticalScrollExtent() {
      return rmaContentView_.getAwContents().computeVerticalScrollExtent();
  }

  @Override
  protected int computeVerticalScrollOffset() {
      return rmaContentView_.getAwContents().computeVerticalScrollOffset();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      // Visibility changes on this frame or its ancestors are passed on to the child.
      rmaContentView_.onVisibilityChanged(changedView, visibility);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    rmaContentView_.onWindowVisibilityChanged(visibility);
    // GONE detaches the child view. For example, going GONE and then VISIBLE removes the child and
    // then re-adds it, because its parent is null by then, and focus is requested again. INVISIBLE
    // keeps the child attached.
    if (visibility == View.GONE) removeView(rmaContentView_);
    else
        if (rmaContentView_.getParent() == null) {
            addView(rmaContentView_);
            rmaContentView_.requestFocus();
        }
  }

}
