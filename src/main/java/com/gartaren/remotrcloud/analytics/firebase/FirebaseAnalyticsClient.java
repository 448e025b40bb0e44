/*
 * Thin wrapper over one FirebaseAnalytics instance for events, user properties and screen names.
 */
package com.gartaren.remotrcloud.analytics.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events to Firebase Analytics.
 */
public class FirebaseAnalyticsClient {

    public final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsClient(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String name) {
        // Logs the event without parameters by passing a null bundle.
        logEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }

    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    public void trackScreen(Activity activity, String name) {
        // A null screen class leaves Firebase to use the activity's own class name.
        firebaseAnalytics.setCurrentScreen(activity, name, null);
    }
}
