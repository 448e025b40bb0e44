/*
 * Turns incoming Firebase push messages into a system notification on a low-importance channel,
 * which onCreate registers on Android O and later. Only messages with a notification payload are
 * shown. The data map can add a game details screen to open on tap and an image for the expanded
 * view. Every notification is posted with id 0, so a new one replaces the one before it.
 */
package com.gartaren.remotrcloud.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartaren.remotrcloud.Screen;
import com.gartaren.remotrcloud.redesign.main.MainActivity;
import com.gartaren.vortex.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Without a notification payload, build one from the message data if it holds one
        RemoteMessage.Notification notificationBody = message.getNotification();

        // Messages with only a data payload end here and show nothing.
        if (notificationBody == null) return;

        // CLEAR_TOP with SINGLE_TOP removes any activities above an existing MainActivity, and
        // that instance receives the intent through onNewIntent instead of a new instance being
        // created.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String gameId = message.getData().get("game_id");
        // Without game_id the intent opens MainActivity with no navigation destination extra.
        if (gameId != null) {
            Screen.GameDetails screen = new Screen.GameDetails(gameId);
            notificationIntent.putExtra("INTENT_EXTRA_NAVIGATION_DESTINATION", screen);
        }

        // FLAG_ONE_SHOT makes this pending intent usable only once.
        // FLAG_UPDATE_CURRENT gives an unused earlier one this message's extras.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // On O and later the channel's settings decide the sound, so this applies only on older
        // versions.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "LOW_PRIORITY_CHANNEL");
        // A missing title falls back to the app name, but a missing body is passed through as
        // null.
        notificationBuilder.setContentTitle(notificationBody.getTitle() != null ? notificationBody.getTitle() : getString(R.string.app_name));
        notificationBuilder.setContentText(notificationBody.getBody());
        notificationBuilder.setSound(alarmSound);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(com.gartaren.vortex.R.drawable.notification_icon);
        notificationBuilder.setContentIntent(intent);

        if (message.getData().containsKey("image")) {
            try {
                RequestBuilder<Bitmap> request = Glide.with(this)
                        .asBitmap()
                        .load(message.getData().get("image"));
                // Requests a 460x215 bitmap, and get() blocks until it loads;
                // FirebaseMessagingService calls onMessageReceived off the main thread, so
                // blocking is permitted here.
                FutureTarget<Bitmap> target = request.submit(460, 215);
                Bitmap bitmap = target.get();

                NotificationCompat.BigPictureStyle bitmapStyle = new NotificationCompat.BigPictureStyle();
                bitmapStyle.bigPicture(bitmap);
                notificationBuilder.setStyle(bitmapStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        notificationBuilder.setChannelId("LOW_PRIORITY_CHANNEL");

        Notification notification = notificationBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // The fixed id 0 means only the latest push stays visible.
        notificationManager.notify(0, notification);
    }

    /**
     * Token refreshes are ignored; the token is neither stored nor sent anywhere.
     */
    @Override
    public void onNewToken(String token) {
        //Nothing todo
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Create notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);

            // IMPORTANCE_LOW posts without sound. Recreating an existing channel id does not reset
            // its importance, so a user's changes survive each service start.
            NotificationChannel lowPriorityChannel = new NotificationChannel("LOW_PRIORITY_CHANNEL", name, android.app.NotificationManager.IMPORTANCE_LOW);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(lowPriorityChannel);
        }
    }
}
