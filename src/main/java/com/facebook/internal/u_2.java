package com.facebook.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import app.ads2.NotificationConfig;
import app.callbacks.ContactUtils;
import app.tasks7.PushNotificationTask;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.pelrenor.app.tabs.MainTabNew;

/**
 * The "scheduled" push, run off the main thread: a message the user scheduled has gone out, and its
 * text is shown in a notification that opens the app.
 */
public final class u_2 implements Runnable {
    public final MyFirebaseMessagingService service;
    public final Context context;
    public final String messageId;
    public final String message;

    public u_2(MyFirebaseMessagingService service, Context context, String messageId, String message) {
        this.service = service;
        this.context = context;
        this.messageId = messageId;
        this.message = message;
    }

    @Override
    public final void run() {
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, MainTabNew.class).setFlags(872415232);
        ContactUtils.putNotificationExtras(intent, messageId, "scheduled", "", "", title, null, null);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationConfig.nextNotificationId(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushNotificationTask.createChannel();
        Uri sound = Uri.parse(UserInfo.getTextRingtoneUri());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "sms_channel_" + sound.getPath());
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setAutoCancel(true);
        builder.setSound(sound);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setCategory("msg");
        Notification notification = builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NotificationConfig.nextNotificationId(), notification);
    }
}
