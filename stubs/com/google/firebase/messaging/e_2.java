// Stand-in for Firebase Messaging's CommonNotificationBuilder (firebase-messaging is not served),
// as named by R8: builds the notification of a message.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

public class e_2 {
    /** The builder. */
    public final NotificationCompat.Builder a;
    /** The notification tag. */
    public final String b;
    public final int c;

    public e_2(NotificationCompat.Builder builder, String tag, int id) {
        this.a = builder;
        this.b = tag;
        this.c = id;
    }

    /** createNotificationInfo */
    public static e_2 a(Context context, r7.c_2 params) {
        String channelId = params.l("gcm.n.android_channel_id");
        NotificationCompat.Builder builder = channelId == null
                ? new NotificationCompat.Builder(context)
                : new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(params.l("gcm.n.title"));
        builder.setContentText(params.l("gcm.n.body"));
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setAutoCancel(true);
        String tag = params.l("gcm.n.tag");
        if (tag == null) {
            tag = "FCM-Notification:" + SystemClock.uptimeMillis();
        }
        return new e_2(builder, tag, 0);
    }
}
