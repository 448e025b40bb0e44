// Stand-in for Fabric's Crashlytics (not served by any registry): the app's crash log calls go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }

    public static void setString(String key, String value) {
        // Crashlytics keeps this key for later crash reports; here it is only logged.
        Log.d("Crashlytics", key + "=" + value);
    }
}
