/*
 * Answers questions about the device from a Context: the instance methods use the stored one, and
 * the static methods take one per call.
 */
package com.gartaren.remotrcloud.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartaren.vortex.R;

/**
 * Facts about the device: TV or not, touch screen, network.
 */
public class DeviceInfo {

    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public boolean isTv() {
        return isTv(context);
    }

    public boolean isTouchUnavailable() {
        // True when the package manager does not report a touchscreen.
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Either signal is enough; without a UiModeManager, only the isTv resource decides.
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getResources().getBoolean(R.bool.isTv);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or a network that is not connected all give
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
