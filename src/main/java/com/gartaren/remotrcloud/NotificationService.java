/*
 * Shows a system notification for each incoming push message that carries a notification payload.
 * Tapping it opens the game details screen when the data names a game, and the dashboard
 * otherwise. When the data holds an image address, the image is loaded and attached as a large
 * picture before the notification is posted.
 */
package com.gartaren.remotrcloud;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.activities.GameDetailsActivity;
import com.gartaren.vortex.R;

import androidx.core.app.NotificationCompat;

public class NotificationService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part and are dropped, so the title and body
        // reads below never see null.
        if (remoteMessage.getNotification() == null) return;

        PendingIntent pendingIntent;

        // Both keys are needed; with only one of them the tap falls back to the dashboard.
        if (remoteMessage.getData().containsKey("game_id") && remoteMessage.getData().containsKey("game_name")) {
            Intent intent = new Intent(this, GameDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("GAME_ID", remoteMessage.getData().get("game_id"));
            intent.putExtra("GAME_NAME", remoteMessage.getData().get("game_name"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target
            // activity, so its game extras are replaced by those of the latest message.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The notification is posted to the channel with this id, so its importance and sound
        // settings apply on Android 8 and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "LOW_PRIORITY_CHANNEL")
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true);
        // The small icon comes from the current theme's notificationIcon attribute, so each theme
        // can supply its own icon.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.notificationIcon, typedValue,true);
        notificationBuilder.setSmallIcon(typedValue.resourceId);
        notificationBuilder.setContentIntent(pendingIntent);

        if (remoteMessage.getData().containsKey("image")) {
            try {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                                        .asBitmap()
                                        .load(remoteMessage.getData().get("image"));
                // The bitmap is requested at 460 by 215 pixels. get() blocks until it loads, which
                // works because Firebase delivers messages off the main thread.
                FutureTarget<Bitmap> futureTarget = requestBuilder.submit(460, 215);
                Bitmap remotePicture = futureTarget.get();
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(remotePicture);
                notificationBuilder.setStyle(bigPictureStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // The fixed id 0 makes each new message replace the one shown before.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
