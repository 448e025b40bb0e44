/*
 * Builds and posts a notification whenever this broadcast is received, taking its title and body
 * from the intent's "title" and "body" extras and showing a bundled picture in big-picture style.
 * After posting, it records a user property through the analytics client. The client is taken from
 * the application's component on each receive, so the application instance must already be set up
 * before any broadcast arrives.
 */
package com.gartaren.remotrcloud;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;

import com.gartaren.vortex.R;

import javax.inject.Inject;

public class AlarmReceiver extends BroadcastReceiver {

    @Inject
    public FirebaseAnalyticsClient analyticsClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        analyticsClient = RemotrCloud.instance.appComponent.analyticsClientProvider.get();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.covers_bg);
        // On Android 8 and later the notification is only shown if a channel with this id has
        // already been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LOW_PRIORITY_CHANNEL");
        builder.setContentTitle(intent.getStringExtra("title"));
        builder.setContentText(intent.getStringExtra("body"));
        builder.setSound(soundUri); // This sets the sound to play
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.feature_1);
        // With no content intent, tapping the notification does nothing; auto-cancel then just
        // dismisses it.
        builder.setContentIntent(null);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(bitmap);
        builder.setStyle(style);


        //Display notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 1, so each new alarm replaces the previous notification posted with
        // that id instead of stacking another one.
        notificationManager.notify(1, builder.build());
        analyticsClient.setUserProperty("alarm_notification","true");
    }
}
