package com.gartaren.remotrcloud.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;

import c.e.a.c_2;
import c.e.a.t.e_2;
import c.g.c.n.o_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartaren.remotrcloud.Screen;
import com.gartaren.remotrcloud.redesign.main.MainActivity;
import com.zendesk.sdk.R;

import h.i.e.h_2;
import h.i.e.j_2;
import h.i.e.n_2;

public class NotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        new StringBuilder("Message received ").append(message.getData()).toString();

        // Without a notification payload, build one from the message data if it holds one
        if (message.h_4 == null && o_2.a(message.f)) {
            message.h_4 = new RemoteMessage.a(new o_2(message.f), null);
        }
        RemoteMessage.a notificationBody = message.h_4;

        // A message with no notification body, and no data to build one from, shows nothing.
        if (notificationBody == null) return;

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity instead of stacking a
        // new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String gameId = message.getData().get("game_id");
        // Only messages that carry game_id open the game details screen. All others just open the
        // main screen.
        if (gameId != null) {
            Screen.GameDetails screen = new Screen.GameDetails(gameId);
            notificationIntent.putExtra("INTENT_EXTRA_NAVIGATION_DESTINATION", screen);
        }

        // FLAG_ONE_SHOT makes this pending intent usable only once.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // This must match the channel id created in onCreate. From API 26 on, a notification on an
        // unregistered channel is not shown.
        j_2 notificationBuilder = new j_2(this, "LOW_PRIORITY_CHANNEL");
        notificationBuilder.b(notificationBody.a != null ? notificationBody.a : getString(R.string.app_name));
        notificationBuilder.a(notificationBody.b);
        notificationBuilder.a(alarmSound);
        notificationBuilder.a(true);
        notificationBuilder.O.icon = com.gartaren.vortex.R.drawable.notification_icon;
        notificationBuilder.f = intent;

        if (message.getData().containsKey("image")) {
            try {
                c.e.a.j_2 request = c_2.c(this)
                        .d()
                        .a(message.getData().get("image"));
                // Loads the image as 460x215 and blocks until it arrives. On any failure the
                // exception is caught and the notification is posted without the picture.
                e_2 target = new e_2<>(460, 215);
                request.a(target, target, request, c.e.a.v.e_2.b);
                Bitmap bitmap = (Bitmap) target.get();

                h_2 bitmapStyle = new h_2();
                bitmapStyle.c = bitmap;
                notificationBuilder.a(bitmapStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        notificationBuilder.I = "LOW_PRIORITY_CHANNEL";

        Notification notification = notificationBuilder.a();
        n_2 notificationManager = new n_2(this);

        // Tag null and id 0 are always used, so each new message replaces the previous
        // notification.
        if ((notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel"))) {
            notificationManager.a(new n_2.a(notificationManager.a_4.getPackageName(), 0, null, notification));
            notificationManager.b.cancel(null, 0);
        } else {
            notificationManager.b.notify(null, 0, notification);
        }
    }

    @Override
    public void onNewToken(String s) {
        //Nothing todo
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Create notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);

            NotificationChannel lowPriorityChannel = new NotificationChannel("LOW_PRIORITY_CHANNEL", name, android.app.NotificationManager.IMPORTANCE_LOW);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(lowPriorityChannel);
        }
    }
}
