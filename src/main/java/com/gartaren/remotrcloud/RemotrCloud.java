/*
 * Starts the app process: onCreate publishes this object through a static field and builds the
 * single component. It then sets up Firebase and, on Android 8.0 and later, the low-priority
 * notification channel. Everything that later reads instance or appComponent relies on onCreate
 * having run first, which Android does before it creates any screen.
 */
package com.gartaren.remotrcloud;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.gartaren.remotrcloud.di.ActivityComponent;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.vortex.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * The application: holds the one component that every screen, worker and receiver reads.
 */
public class RemotrCloud extends Application {

    /**
     * Set once in onCreate and read elsewhere as RemotrCloud.instance.appComponent, so it is null
     * until the application has been created.
     */
    public static RemotrCloud instance;

    public AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The one component for the whole process; BaseActivity.getActivityComponent casts it back
        // to ActivityComponent, so it must stay of that type.
        appComponent = new ActivityComponent(this);
        // No google-services plugin runs in this build: set Firebase up from plain options unless it already is.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .setGcmSenderId(getString(R.string.firebase_sender_id))
                    .build());
        }
        // Notification channels exist only from API 26; on older versions this block is skipped
        // and no channel is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Checked first so the channel is created only on the first start; later starts find
            // it and change nothing.
            if (notificationManager.getNotificationChannel("LOW_PRIORITY_CHANNEL") == null) {
                notificationManager.createNotificationChannel(new NotificationChannel("LOW_PRIORITY_CHANNEL",
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
