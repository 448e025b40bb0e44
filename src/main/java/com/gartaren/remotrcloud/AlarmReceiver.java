package com.gartaren.remotrcloud;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import app.core.common.analytics.client.FirebaseAnalyticsClient;
import app.core.common.di.AppComponent;

import com.gartaren.vortex.R;

import h.i.e.h_2;
import h.i.e.j_2;

import javax.inject.Inject;

public class AlarmReceiver extends BroadcastReceiver {

    @Inject
    public FirebaseAnalyticsClient preferences = ((AppComponent) RemotrCloud.instance.appComponent).analyticsClientProvider.get();

    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder("Message received ").append(intent.getExtras()).toString();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.covers_bg);
        j_2 builder = new j_2(context, null);
        // Title and body extras may be absent; a missing one reaches the builder as null.
        builder.b(intent.getStringExtra("title"));
        builder.a((CharSequence) intent.getStringExtra("body"));
        builder.a(soundUri); // This sets the sound to play
        builder.a(true);
        builder.O.icon = R.drawable.feature_1;
        builder.f = null;
        h_2 style = new h_2();
        style.c = bitmap;
        builder.a(style);


        //Display notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 1, so each alarm replaces the previous alarm's notification instead of
        // stacking.
        notificationManager.notify(1, builder.a());
        // Recorded on every alarm, after the notification has been posted.
        preferences.setUserProperty("alarm_notification","true");
    }
}
