/*
 * Bridges a Qt Android activity to native code by forwarding input-device changes, gamepad key and
 * motion events, VIEW-intent deep links, video frame availability and an inactivity timeout to
 * static native methods. Shared static state ties the video path together: getSurface lazily
 * builds a SurfaceTexture and its Surface, the texture methods act on that texture, and
 * releaseSurface tears both down so the next getSurface rebuilds them. Frame and timeout callbacks
 * pass quickItemPtr back to native code, so setQuickItemPtr must supply a positive handle before
 * frames are forwarded. onPause starts an inactivity countdown and onResume cancels it. A WebView
 * found among the content layout's children is configured and given focus.
 */
package app.qt.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.input.InputManager;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.qtproject.qt5.android.bindings.QtActivity;

public class AndroidAppActivity extends QtActivity
{
    /**
     * Minutes the countdown runs before onFinish reports inactivity; only onPause reads it, when
     * it builds the timer.
     */
    private static int appInactivityTimeoutInMin = 30;
    private static WifiManager.WifiLock wifiLock = null;
    private static SurfaceTexture surfaceTexture = null;
    private static Surface surface = null;
    /**
     * Native handle passed back on frame and timeout callbacks; 0 means none, and frame callbacks
     * are skipped while it is not positive.
     */
    private static long quickItemPtr = 0;
    private static InputMethodManager inputMethodManager;
    /**
     * Set only when the launching intent is ACTION_VIEW, and read later by processStartIntent, so
     * the launch link can be fetched on demand rather than during onCreate.
     */
    private static Intent startIntent;
    private static AndroidAppActivity activity = null;
    private static CountDownTimer countdownTimer = null;
    private static int textureId = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The action is checked for null first because equals is called on it.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW))
            startIntent = intent;

        // Setup input device listener
        InputManager inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        // Devices already connected at launch produce no listener callback, so each one is
        // reported through onInputDeviceAdded before the listener is registered.
        int[] device_ids = inputManager.getInputDeviceIds();
        for (int device_id : device_ids)
             onInputDeviceAdded(device_id);

        // With a null handler the listener runs on the calling thread's looper.
        inputManager.registerInputDeviceListener(inputDeviceListener, null);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    // Called by: InputManager.InputDeviceListener::onInputDeviceAdded
    public static native void onInputDeviceAdded(int device_id);

    // Called by: InputManager.InputDeviceListener::onInputDeviceRemoved
    public static native void onInputDeviceRemoved(int device_id);

    // Called by: InputManager.InputDeviceListener::onInputDeviceChanged
    public static native void onInputDeviceChanged(int device_id);

    /**
     * Each callback names AndroidAppActivity explicitly; an unqualified call inside the anonymous
     * class would resolve to the listener's own method and recurse.
     */
    private InputManager.InputDeviceListener inputDeviceListener = new InputManager.InputDeviceListener() {
        @Override public void onInputDeviceAdded(int device_id) {
            AndroidAppActivity.onInputDeviceAdded(device_id);
        }

        @Override public void onInputDeviceRemoved(int device_id){
            AndroidAppActivity.onInputDeviceRemoved(device_id);
        }

        @Override public void onInputDeviceChanged(int device_id) {
            AndroidAppActivity.onInputDeviceChanged(device_id);
        }
    };

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Native gamepad handling sees every key first; only keys it does not consume reach Qt
        // through super.
        return handleGamepadKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    // Called by: Android framework
    @Override public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // While an input method is accepting text, motion events skip gamepad handling and go
        // straight to Qt.
        if (inputMethodManager != null && inputMethodManager.isAcceptingText())
            return super.dispatchGenericMotionEvent(event);
        else
            return handleGamepadMotionEvent(event) || super.dispatchGenericMotionEvent(event);
    }

    // Injects a key event into Qt
    void injectKeyEvent(boolean down, int keyCode) {
        // Calling super rather than this.dispatchKeyEvent keeps the synthetic event from passing
        // through handleGamepadKeyEvent again.
        super.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
    }

    // Called by: AndroidAppActivity::dispatchKeyEvent
    // Called by: AndroidAppActivity::dispatchGenericMotionEvent
    public static native boolean handleGamepadKeyEvent(KeyEvent event);
    public static native boolean handleGamepadMotionEvent(MotionEvent event);


    @Override protected void onDestroy() {
        // The lock is not reference-counted, so one release undoes it no matter how many acquires
        // came before.
        if (wifiLock != null)
            wifiLock.release();

        InputManager inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        // Unregisters the same listener instance registered in onCreate.
        inputManager.unregisterInputDeviceListener(inputDeviceListener);
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        if (countdownTimer != null) {
            traceToLogFile("App active, app inactivity timer canceled");
            // The timer is canceled but kept, so the next onPause restarts it instead of building
            // a new one.
            countdownTimer.cancel();
        }
        Handler mHandler = new Handler();

        // Add small delay before requesting focus
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidAppActivity.this.requestFocusOnWebView();
            }
        }, 10);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    public void requestFocusOnWebView() {
        // The WebView is searched for once and cached; only direct children of the content view's
        // first child are examined, so a more deeply nested WebView is not found.
        if (webView == null) {
            ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
            if (view != null) {
                ViewGroup layout = (ViewGroup) view.getChildAt(0);
                if (layout != null) {
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View child = layout.getChildAt(i);
                        if (child instanceof  WebView) {
                            webView = (WebView)child;
                            break;
                        }
                    }
                }
            }
        }
        if (webView != null) {
            // setDefaultFocusHighlightEnabled exists only from API 26, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                webView.setDefaultFocusHighlightEnabled(false);
            webView.requestFocus();
        }
    }

    /**
     * Each call replaces wifiLock with a newly created lock and acquires it; onDestroy releases
     * whichever lock is current.
     */
    public static void setWifiFullHighPerfWakeLock(Context context, String tag) {
        WifiManager wifiManager = (WifiManager) context.getSystemService (Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, tag);
            if (wifiLock != null) {
                // Use a non-reference-counted lock
                wifiLock.setReferenceCounted(false);
                wifiLock.acquire();
            }
        }
    }

    /**
     * Only the first WebView child is configured, then the method returns.
     */
    public void setupWebView(String externalBrowserUrlRegex) {
        ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) view.getChildAt(0);
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof  WebView) {
                    WebView mWebView = (WebView)child;
                    if (mWebView != null) {
                        WebViewClient oldWebViewClient = null;
                        // getWebViewClient exists only from API 26; on older versions null is
                        // wrapped and CustomWebViewClient falls back to the base WebViewClient
                        // behaviour.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            oldWebViewClient = mWebView.getWebViewClient();
                        mWebView.setInitialScale(1);
                        // The wrapper keeps the previous client's page callbacks while sending
                        // URLs matching the regex to an external app.
                        mWebView.setWebViewClient(new CustomWebViewClient(oldWebViewClient, externalBrowserUrlRegex));
                        mWebView.getSettings().setDomStorageEnabled(true);
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        mWebView.getSettings().setLoadWithOverviewMode(true);
                        mWebView.getSettings().setUseWideViewPort(true);
                        // Remote debugging of web contents is on only when the app is built with
                        // the debuggable flag.
                        mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                            mWebView.setDefaultFocusHighlightEnabled(false);
                        mWebView.requestFocus();
                        return;
                    }
                }
            }
        }
    }

    public static void processStartIntent() {
        // startIntent is not cleared, so every call reports the same launch link again.
        if (startIntent != null) {
            String data = startIntent.getDataString();
            if (data != null)
                deepLinkReceived(data);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // The timer is built once and then reused. Its duration is read from
        // appInactivityTimeoutInMin only here; setAppInactivityTimeout drops the timer, so the
        // next pause builds it with the new length.
        if (countdownTimer == null) {
            // With the default 30 minutes the countdown lasts 1,800,000 ms and ticks every 60,000
            // ms.
            long millisecondsInMinute = 60 * 1000;
            countdownTimer = new CountDownTimer(appInactivityTimeoutInMin * millisecondsInMinute, millisecondsInMinute) {
                public void onTick(long millisUntilFinished) {
                    // The extra 200 ms absorbs ticks that arrive slightly early: 1,739,850 ms left
                    // gives 1,740,050 / 60,000 = 29, where the bare value would truncate to 28.
                    long minutesUntilTimeout = (millisUntilFinished + 200)/millisecondsInMinute;
                    traceToLogFile("App inactive: " + String.valueOf(minutesUntilTimeout)
                        + " min to app inactivity timeout");
                }

                public void onFinish() {
                    traceToLogFile("App inactivity timeout: " + String.valueOf(appInactivityTimeoutInMin) + " min left");
                    // quickItemPtr is read when the countdown finishes, not when the timer was
                    // built.
                    appInactivityTimeout(quickItemPtr);
                }
            };
        }
        traceToLogFile("App inactive: " + String.valueOf(appInactivityTimeoutInMin) + " min to app inactivity timeout");
        // start restarts the countdown from its full length on every pause.
        countdownTimer.start();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    // Called by: Android framework
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        // Unlike onCreate, a link arriving here is delivered at once instead of being stored in
        // startIntent.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            String data = intent.getDataString();
            if (data != null) {
                deepLinkReceived(data);
            }
        }
    }

    // Called by: This activity
    public static native void deepLinkReceived(String url);

    public static Surface getSurface(final Activity app) {
        if (surfaceTexture == null) {
            // The false argument selects the non-single-buffer constructor, which creates the
            // texture detached from any GL context; attachTexture must run before updateTexture
            // can latch frames.
            surfaceTexture = new SurfaceTexture(false);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(final SurfaceTexture st) {
                   // Frames that arrive before a positive handle is set are dropped.
                   if (quickItemPtr > 0) {
                       frameAvailable(quickItemPtr);
                   }
                }
            });
        }
        // The same Surface is returned on every call until releaseSurface clears it.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    public static String getVideoDecoderName(final Activity app, String mimeType, int width, int height) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        // findDecoderForFormat returns null when no regular codec supports the given type and
        // size.
        return list.findDecoderForFormat(format);
    }

    public static void releaseSurface()
    {
        if(surface != null)
        {
            // The Surface is released before the SurfaceTexture it wraps, and both fields are
            // nulled so the next getSurface builds a fresh pair.
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null)
            surfaceTexture.release();
        surfaceTexture = null;
    }

    public static void attachTexture(int texId) {
        // texId names a GL texture in the context that is current on the calling thread.
        if (surfaceTexture != null)
            surfaceTexture.attachToGLContext(texId);
    }

    public static void detachTexture() {
        if (surfaceTexture != null)
            surfaceTexture.detachFromGLContext();
    }

    public static void updateTexture() {
        if (surfaceTexture != null)
            surfaceTexture.updateTexImage();
    }

    public static void getTransformMatrix(float[] mtx) {
        // mtx must hold at least 16 floats for the 4x4 matrix.
        if (surfaceTexture != null)
            surfaceTexture.getTransformMatrix(mtx);
    }

    public static void setQuickItemPtr(long quickItemPtrParam) {
        quickItemPtr = quickItemPtrParam;
    }

    public static native void frameAvailable(long quickItemPtr);
    public static native void appInactivityTimeout(long quickItemPtr);

    public static void displayToast(Context context, String toastText)
    {
        // The text is parsed as HTML, so markup in toastText is rendered rather than shown
        // literally.
        Toast.makeText(context, Html.fromHtml(toastText), Toast.LENGTH_LONG).show();
    }

    public static void setAppInactivityTimeout(int minutes)
    {
        // A countdown already running is canceled and not restarted; the next onPause builds a
        // timer with the new length.
        appInactivityTimeoutInMin = minutes;
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = null;
        traceToLogFile("App inactivity timeout set to: " + String.valueOf(minutes));
    }

    public static native void traceToLogFile(String textToWriteToLogFile);

    /**
     * Cached by requestFocusOnWebView and never reset.
     */
    private WebView webView = null;
}
