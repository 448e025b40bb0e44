// Stand-in for firebase-perf's AppStartTrace (firebase-perf is not served): the start-up timing marks only go to the log.
package com.google.firebase.perf.metrics;

import android.util.Log;

public final class AppStartTrace {

    private AppStartTrace() {
    }

    public static void setLauncherActivityOnCreateTime(String activity) {
        mark("onCreate", activity);
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        mark("onStart", activity);
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        mark("onResume", activity);
    }

    private static void mark(String phase, String activity) {
        Log.d("AppStartTrace", activity + " " + phase + " at " + android.os.SystemClock.elapsedRealtime());
    }
}
