/*
 * Receives incoming-call push metadata through start intents and, for ACTION_INCOMING_CALL, turns
 * it into a foreground call notification. onStartCommand parses the JSON metadata extra into
 * PushMetaData and builds a Contact holding the caller's number. On API 26+ it then creates a
 * channel, builds answer, decline and content intents, and calls startForeground. buildCallIntent
 * supplies the intent that opens ReceiveCall, and isBlockedDevice chooses the ringtone and the
 * insistent flag. After an incoming-call start, the shared PhoneCallManager2 is created and marked
 * ready.
 */
package com.pelrenor.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import app.ads2.PhoneCallManager2;
import app.callbacks.AppConstants;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppHelpers;
import app.callbacks.ContactUtils;
import app.callbacks.HasScreen;

import com.google.gson.Gson;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.ReceiveCall;
import com.meldarex.webrtc.sdk.model.PushMetaData;

import java.util.Random;

import logging.Logger2;

import androidx.core.app.NotificationCompat;

import events.EventListener2;

/**
 * Started, unbound service. For ACTION_INCOMING_CALL it builds a notification channel and a call
 * notification from the Meldarex push metadata.
 */
@Deprecated
public class IncomingPhoneCallServiceMeldarex extends Service implements HasScreen, EventListener2 {

    /**
     * Raw metadata JSON from the latest start that carried it; it is also copied into the answer
     * and decline intents so those starts can parse it again.
     */
    public String metadata = null;
    /**
     * Replaced for each incoming call with a contact whose slot 0 holds the caller's number.
     */
    Contact contact = new Contact("");

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AnalyticsLogger.getInstance().logPair("IncomingPhoneCallServiceMeldarex", "onStartCommand");
        // A null intent comes when the system restarts the service after an earlier START_STICKY;
        // returning START_NOT_STICKY means it is not restarted again once killed.
        if (intent == null) {
            AnalyticsLogger.getInstance().logTriple("IncomingPhoneCallServiceMeldarex","onStartCommand", "intent is null");
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        String metaData = intent.getStringExtra("metadata");
        // Without metadata the start is dropped, and the field keeps the previous call's value.
        if (metaData != null) {
            metadata = intent.getStringExtra("metadata");
        } else {
            return START_NOT_STICKY;
        }
        PushMetaData pushMetaData = null;

        // Logged for every start that has metadata, with the action as label even when it is null.
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, action);

        // A start with metadata but no action stays sticky and does nothing else.
        if (action == null) {
            return START_STICKY;
        } else {

            Random random = AppHelpers.random;
            // An empty string leaves pushMetaData null; malformed JSON makes Gson throw, which is
            // not caught here.
            if (metadata != null && !metadata.isEmpty()) {
                Gson gson = new Gson();
                pushMetaData = (PushMetaData) gson.fromJson(this.metadata, PushMetaData.class);
            }
            // The id, 0 if missing, serves as the content PendingIntent's request code, as an
            // extra in the answer and decline intents, and as the foreground notification id.
            int notId = intent.getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0);

            switch (action) {
                case "ACTION_INCOMING_CALL":
                    AnalyticsLogger.getInstance().logPair("IncomingPhoneCallServiceMeldarex","handleIncomingCall");
                    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, "handleIncomingCall");
                    // Null metadata only logs, but the code after this branch still marks
                    // PhoneCallManager2 ready.
                    if (pushMetaData == null) {
                        AnalyticsLogger.getInstance().logTriple("IncomingPhoneCallServiceMeldarex","handleIncomingCall", "pushMetaData is null");
                        Logger2.reportMessage("pushMetaData is null", AnalyticsLogger.getInstance());
                    } else {
                        // A "+" is prefixed to the number as given, so "123" becomes "+123".
                        String b = "+" + pushMetaData.getCallerNumber();
                        contact = new Contact("");
                        contact.putNumber(0, new MobileNumber(b));
                        AnalyticsLogger.getInstance().logPair("IncomingPhoneCallServiceMeldarex","handleIncomingCall(PushMetaData, Contact, int)");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AnalyticsLogger.getInstance().logTriple("IncomingPhoneCallServiceMeldarex","handleIncomingCall", "Version API 26+");
                            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, "show_notification");
                            AnalyticsLogger.getInstance().logPair("IncomingPhoneCallServiceMeldarex","setCallInProgressNotification(PushMetaData, Contact, int)");
                            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, "handleIncomingCall: startForeground");
                            // A foreground app gives IMPORTANCE_LOW and a background app
                            // IMPORTANCE_HIGH, but the value only picks the channel id prefix; the
                            // channel itself is created at IMPORTANCE_MAX.
                            int channelImportance = AppConstants.isAppInForeground() ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;
                            Context context = getApplicationContext();
                            Notification notification;
                            String metadata1 = this.metadata;
                            AnalyticsLogger.getInstance().logTriple("IncomingPhoneCallServiceMeldarex", "createNotification", String.format("PushMetaData: %s, Contact: %s, NotificationId: %d, channelImportance: %d", pushMetaData, contact, notId, channelImportance));
                            PendingIntent contentIntent = PendingIntent.getActivity(
                                context,
                                notId,
                                buildCallIntent(context, pushMetaData, contact, notId, metadata1),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            );
                            // The call id travels in the notification extras under CALL_SID.
                            Bundle bundle = new Bundle();
                            bundle.putString("CALL_SID", pushMetaData.getCallId());
                            Uri notificationSoundUri = Uri.parse(UserInfo.getCallRingtoneUri());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                String person = contact.getDisplayName();
                                String channelName = "Voice Channel";
                                // When isBlockedDevice() is true the user's ringtone is used;
                                // otherwise the raw resource call_normal_repeating is looked up by
                                // name in the package.
                                String soundUri = this.isBlockedDevice() ? UserInfo.getCallRingtoneUri() : "android.resource://" + AppContextHolder.instance.getContext().getPackageName() + "/" + AppContextHolder.instance.getContext().getResources().getIdentifier("call_normal_repeating", "raw", AppContextHolder.instance.getContext().getPackageName());
                                notificationSoundUri = Uri.parse(soundUri);
                                // A channel's sound and importance are fixed once it is created,
                                // so the id carries both. A foreground app with the packaged sound
                                // gives "call-low/" followed by the resource id, and a different
                                // sound gives a new channel.
                                String channelId = channelImportance == NotificationManager.IMPORTANCE_LOW ? "call-low" + notificationSoundUri.getPath() : "call-high" + notificationSoundUri.getPath();
                                int importance = NotificationManager.IMPORTANCE_MAX;
                                NotificationChannel channel = new NotificationChannel(
                                    channelId,
                                    channelName,
                                    importance
                                );
                                // The channel sound plays with sonification content type and
                                // notification usage.
                                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .build();
                                channel.enableLights(true);
                                channel.setLightColor(Color.GREEN);
                                channel.setDescription("Call Notifications");
                                channel.enableVibration(true);
                                // Vibration pattern: wait 0 ms, vibrate 1000, pause 500, vibrate
                                // 1000.
                                long[] VIBRATE_PATTERN = new long[]{0L, 1000L, 500L, 1000L};
                                channel.setVibrationPattern(VIBRATE_PATTERN);
                                channel.setSound(notificationSoundUri, audioAttributes);
                                // On the lock screen the notification shows, but its content is
                                // hidden.
                                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                                NotificationManager notificationManager = (NotificationManager) AppContextHolder.instance.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                // Creating a channel whose id already exists leaves its sound and
                                // importance as first set.
                                notificationManager.createNotificationChannel(channel);
                                Intent rejectIntent = new Intent(context, IncomingPhoneCallServiceMeldarex.class);
                                rejectIntent.setAction("ACTION_REJECT");
                                rejectIntent.putExtra("metadata", metadata1);
                                rejectIntent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notId);
                                // Decline and answer both use request code 0. Their different
                                // actions keep the PendingIntents apart, and FLAG_UPDATE_CURRENT
                                // puts the latest call's extras into each.
                                PendingIntent rejectPendingIntent = PendingIntent.getService(context, 0, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                Intent answerIntent = null;
                                PendingIntent acceptPendingIntent;
                                // With microphone permission the answer button starts this service
                                // with ACTION_ACCEPT; without it, the button opens ReceiveCall the
                                // same way as tapping the notification.
                                if (ContactUtils.hasPermissions(context, new String[]{"android.permission.RECORD_AUDIO"})) {
                                    answerIntent = new Intent(context, IncomingPhoneCallServiceMeldarex.class);
                                    answerIntent.setAction("ACTION_ACCEPT");
                                    answerIntent.putExtra("metadata", metadata1);
                                    answerIntent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notId);
                                    acceptPendingIntent = PendingIntent.getService(context, 0, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    acceptPendingIntent = PendingIntent.getActivity(
                                        context,
                                        notId,
                                        buildCallIntent(context, pushMetaData, contact, notId, metadata1),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                    );
                                }
                                // The notification object carries the user's ringtone, while the
                                // channel keeps the sound chosen above.
                                notificationSoundUri = Uri.parse(UserInfo.getCallRingtoneUri());
                                // Ongoing, so it cannot be swiped away; auto-cancel removes it
                                // when tapped.
                                Notification.Builder builder = new Notification
                                    .Builder(context, channelId)
                                    .setSmallIcon(R.mipmap.ic_launcher_round)
                                    .setContentTitle(context.getString(R.string.app_name))
                                    .setContentText(context.getString(R.string.someone_is_calling, person))
                                    .setCategory(Notification.CATEGORY_CALL)
                                    .setExtras(bundle)
                                    .setOngoing(true)
                                    .setAutoCancel(true);

                                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_call_notification);
                                remoteViews.setTextViewText(R.id.name, contact.getDisplayName());
                                final String call_type = "Incoming call";
                                remoteViews.setTextViewText(R.id.call_type, call_type);
                                // && binds before ||, so buttons are always hidden on API 31+ and
                                // hidden on API 29–30 while the app is in the foreground. For
                                // example, API 30 in the background shows working answer and
                                // decline buttons.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppConstants.isAppInForeground()
                                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    remoteViews.setViewVisibility(R.id.btn_answer, View.GONE);
                                    remoteViews.setViewVisibility(R.id.btn_decline, View.GONE);
                                } else {
                                    remoteViews.setOnClickPendingIntent(R.id.btn_answer, acceptPendingIntent);
                                    remoteViews.setOnClickPendingIntent(R.id.btn_decline, rejectPendingIntent);
                                }
                                ContactUtils.bindCallerNumber(remoteViews, "+" + pushMetaData.getCallerNumber());
                                builder.setCustomContentView(remoteViews);
                                builder.setCustomHeadsUpContentView(remoteViews);
                                builder.setContentIntent(contentIntent);
                                // The content intent doubles as the full-screen intent, which can
                                // open ReceiveCall directly, for example over the lock screen.
                                builder.setFullScreenIntent(contentIntent, true);
                                // Removed after 60000 ms, that is 60 seconds, if still shown.
                                builder.setTimeoutAfter(60000);
                                builder.setSound(notificationSoundUri);
                                notification = builder.build();
                                notification.sound = notificationSoundUri;
                                // FLAG_INSISTENT repeats the sound until the notification is
                                // cancelled or the shade is opened.
                                if (this.isBlockedDevice()) {
                                    notification.flags |= Notification.FLAG_INSISTENT;
                                }
                                // Adds the default-lights and default-vibrate bits to whatever
                                // defaults the builder set.
                                notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
                            } else {
                                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_call_notification);
                                remoteViews.setTextViewText(R.id.name, contact.getDisplayName());
                                String call_type = "Incoming call";
                                remoteViews.setTextViewText(R.id.call_type, call_type);
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                                mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
                                mBuilder.setContentTitle(context.getString(R.string.app_name));
                                mBuilder.setContentText(context.getString(R.string.someone_is_calling, contact.getDisplayName()));
                                mBuilder.setAutoCancel(true);
                                mBuilder.setSound(notificationSoundUri);
                                mBuilder.setExtras(bundle);
                                mBuilder.setContentIntent(contentIntent);
                                String NOTIFICATION_CHANNEL_ID = "test_app_notification";
                                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                                mBuilder.setCustomContentView(remoteViews);
                                mBuilder.setCustomBigContentView(remoteViews);
                                mBuilder.setColor(Color.rgb(214, 10, 37));
                                notification = mBuilder.build();
                                if (this.isBlockedDevice()) {
                                    notification.flags |= Notification.FLAG_INSISTENT;
                                }
                            }
                            // Posts the notification and makes this a foreground service; notId
                            // identifies the notification for any update or cancel.
                            startForeground(notId, notification);
                        } else {
                            AnalyticsLogger.getInstance().logTriple("IncomingPhoneCallServiceMeldarex","handleIncomingCall", "Version API < 26");
                            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, "no_notification");
                        }

                        // Creates the shared call manager only when the metadata parsed.
                        PhoneCallManager2.getInstance();
                    }
                    PhoneCallManager2.ready = true;
                    break;
                // Any other action, such as the ACTION_ACCEPT and ACTION_REJECT starts from the
                // notification buttons, is logged here, and the service stays sticky.
                default:
                    AnalyticsLogger.getInstance().logTriple("IncomingPhoneCallServiceMeldarex","onStartCommand", "switch default case");
            }
            return START_STICKY;
        }
    }

    /**
     * Logs the model name on every call, and it runs twice per notification on API 26+. It returns
     * false when the name starts with the listed prefix or contains either listed string, and true
     * for every other model.
     */
    public static boolean isBlockedDevice() {
        String manufacurer = AppConstants.getDeviceModelName();
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INCOMING_PHONE_CALL_SERVICE_MELDAREX, AnalyticsEvent.modelName, manufacurer);
        String[] devices = {"HTC EVO", "Motorol Razr"};
        if (manufacurer.startsWith("Samsung SM-")) {
            return false;
        } else {
            for (String device : devices) {
                if (manufacurer.contains(device)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the intent that opens ReceiveCall for a call notification. CLEAR_TOP clears
     * activities above an existing ReceiveCall in the task instead of stacking another. The extras
     * repeat the notification id and raw metadata, and add the contact's display name, its lookup
     * key as "affiliate", and the caller number with a "+" prefix. pushMetaData must be non-null.
     */
    public static Intent buildCallIntent (
        Context context,
        PushMetaData pushMetaData,
        Contact contact,
        int notificationId,
        String metadata
    ) {
        Intent intent = new Intent(context, ReceiveCall.class);
        intent.setAction("ACTION_INCOMING_CALL_NOTIFICATION");
        intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
        intent.putExtra("metadata", metadata);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String callerNumber1 = "+" + pushMetaData.getCallerNumber();
        MobileNumber callingNumber = new MobileNumber(callerNumber1);
        intent.putExtra("name", contact.getDisplayName());
        intent.putExtra("affiliate", contact.lookupKey);
        intent.putExtra("callingNumber", callingNumber);
        return intent;
    }

    @Override
    public final void handleEvent(String event) {
        if (event.equals("load_contact_with_number")) {
        }
        else if (event.equals("load_contact_with_number_failed")) {
        }
    }
}
