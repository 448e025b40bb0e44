package com.gartaren.remotrcloud;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.TypedValue;

import c.e.a.c_2;
import c.e.a.i_2;
import c.e.a.s.e_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.activities.GameDetailsActivity;
import com.gartaren.vortex.R;

import i.i.e.h_2;
import i.i.e.j_2;

public class NotificationService extends FirebaseMessagingService {

    @Override
    public void a(String s) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String message = "Message received " + remoteMessage.f();

        PendingIntent pendingIntent;

        if (remoteMessage.f().containsKey("game_id") && remoteMessage.f().containsKey("game_name")) {
            Intent intent = new Intent(this, GameDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("GAME_ID", (String) remoteMessage.f().get("game_id"));
            intent.putExtra("GAME_NAME", (String) remoteMessage.f().get("game_name"));
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        j_2 notificationBuilder =
                new j_2(this, null)
                        .b(remoteMessage.y().a)
                        .a(remoteMessage.y().b)
                        .a(defaultSoundUri)
                        .a(true);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.notificationIcon, typedValue,true);
        notificationBuilder.N.icon = typedValue.resourceId;
        notificationBuilder.f = pendingIntent;

        if (remoteMessage.f().containsKey("image")) {
            try {
                i_2 requestBuilder = c_2.c(this)
                                        .d()
                                        .a((String) remoteMessage.f().get("image"));
                e_2 futureTarget = new e_2<>(460, 215);
                requestBuilder.a(futureTarget, futureTarget, requestBuilder, c.e.a.u.e_2.b);
                Bitmap remote_picture = (Bitmap) futureTarget.get();
                h_2 bigPictureStyle = new h_2();
                bigPictureStyle.c = remote_picture;
                notificationBuilder.a(bigPictureStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(0, notificationBuilder.a());
        }
    }
}
