/*
 * Handles an incoming push in the background. It logs the push, refreshes the inbox while the app
 * is in the foreground, and decides whether to post a local notification. Most message details
 * come from NotificationConfig's static fields; only type, text (treated as a link) and peerName
 * come from this task. When a notification is shown, the type and link pick which screen a tap
 * opens, the sender's number picks the notification id, and the user's text ringtone picks the
 * channel. The static helpers compare numbers, merge title and body text, and choose a chat peer
 * for plain messages.
 */
package app.tasks7;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads2.NotificationConfig;
import app.callbacks.AppUtils;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.HasScreen;
import app.callbacks.LinkInfo;
import app.callbacks.Navigator;
import logging.Logger2;
import androidx.core.app.NotificationCompat;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.AccountSafety;
import com.pelrenor.app.views.AskPermissionNew;
import com.pelrenor.app.views.MyApplication;

public final class PushNotificationTask extends AsyncTask<Void, Void, Void> implements HasScreen {
    public static final AnalyticsLogger log = AnalyticsLogger.getInstance();
    @Nullable
    public final String action = "ACTION_INCOMING_TEXT_MESSAGE";
    @Nullable
    public final String type, text, peerName;

    public PushNotificationTask(@Nullable String type, @Nullable String text
            , @Nullable String peerName) {
        super();
        this.type = type;
        this.text = text;
        this.peerName = peerName;
    }

    /**
     * Builds a channel whose id is "sms_channel_" plus the path of the user's text ringtone URI.
     * Choosing another ringtone therefore yields a new channel instead of editing the old one,
     * whose sound apps cannot change after creation. doInBackground builds the same id, so the two
     * must stay in step. NotificationChannel needs API 26, so callers guard the call.
     */
    public static void createChannel() {
        Uri soundUri = Uri.parse(UserInfo.getTextRingtoneUri());
        String soundUriStr = soundUri.getPath();
        String channelId = String.format("sms_channel_%s", soundUriStr);
        NotificationChannel channel = new NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_MAX);
        AudioAttributes audio = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        channel.setDescription("Notifications");
        channel.enableLights(true);
        channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        channel.enableVibration(true);
        channel.setSound(soundUri, audio);
        Context ctx = AppContextHolder.instance.getAppContext();
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns false when either side is null or empty, before or after normalizing, so two numbers
     * that both normalize to empty never match. Otherwise it compares the normalized strings
     * exactly.
     */
    public static boolean isSameNumber(@Nullable String number1, @Nullable String number2) {
        if (number1 == null || number1.isEmpty() || number2 == null || number2.isEmpty()) return false;
        number1 = MobileNumber.normalize(number1);
        number2 = MobileNumber.normalize(number2);
        if (number1.isEmpty() || number2.isEmpty()) return false;
        return number1.equals(number2);
    }

    @NonNull
    public static String mergeText(@Nullable String part1, @Nullable String part2) {
        part1 = (part1 == null) ? "" : part1.trim();
        part2 = (part2 == null) ? "" : part2.trim();

        if (part1.isEmpty()) return part2;
        if (part2.isEmpty()) return part1;
        if (part2.contains(part1)) return part2;

        return part1 + " " + part2;
    }

    @NonNull
    public static String resolvePeer(@Nullable String mode,
                                     @Nullable String msg,
                                     @Nullable String sender,
                                     @Nullable String selectedNumber) {
        String peer = "";
        if (!"text".equals(mode)) return peer;
        if (msg != null && !msg.isEmpty()) return peer;

        sender = (sender == null) ? "" : sender.trim();

        if (sender != null && "PelreNor Support".equalsIgnoreCase(sender.trim())) {
            peer = "app_support";
            return peer;
        }

        if (ContactUtils.isPhoneNumber(sender) && !isSameNumber(sender, selectedNumber)) {
            peer = sender;
        }
        return peer;
    }

    @WorkerThread
    @Override
    public final Void doInBackground(@NonNull Void... params) {
        final int idx_incoming_text_message = 0;
        final int idx_refresh_chat_page = 2;
        final int idx_prompt_invite = 1;
        if (action == null) return null;
        // Maps the action string to a branch index. An unmatched action keeps -1 and reaches the
        // default branch, which does nothing.
        int idx = -1;
        switch (action) {
            case "ACTION_INCOMING_TEXT_MESSAGE":
                idx = idx_incoming_text_message;
                break;
            case "ACTION_REFRESH_CHAT_PAGE":
                idx = idx_refresh_chat_page;
                break;
            case "ACTION_PROMPT_INVITE":
                idx = idx_prompt_invite;
                break;
        }
        AnalyticsComponent component = AnalyticsComponent.INCOMING_TEXT_MESSAGE_TASK;
        switch (idx) {
            case idx_incoming_text_message:
                Logger2.logAction("action:", type, AnalyticsLogger.getInstance(), component, AnalyticsEvent.handleNotification);
                // The inbox fetch below passes this sender as both of its arguments.
                String arrivedNumber = NotificationConfig.sender;
                // The inbox is refreshed only while the app is in the foreground; in the
                // background the skip is just logged. The notification logic below runs either
                // way.
                if (!MyApplication.inForeground) {
                    AnalyticsLogger.logLongMessage("ServerSideAPI.receiveTextMessageForPush skipped, app in background");
                } else {
                    ServerSideApi.log.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.receiveTextMessage);
                    InboxRequests.fetchInboxSnapshot(arrivedNumber, arrivedNumber);
                }
                // check & show local notification popup
                boolean ignoreSpecialPush = false;
                if (type != null && !type.isEmpty()) {
                    switch (type) {
                        case "disable_account":
                        case "update_balance":
                        case "invite_confirm":
                        case "stripe_purchase_success":
                        case "update_msg":
                        case "update_credits":
                        case "international_stopped":
                        case "update_team_schedule":
                        case "update_import_number_status":
                        case "update_foreign_number_status":
                        case "member_join":
                            // special pushes only show a popup when they carry both a link and a real body
                            ignoreSpecialPush = text == null || text.trim().isEmpty()
                                    || NotificationConfig.content == null || NotificationConfig.content.trim().isEmpty()
                                    || "Received a text message".equals(NotificationConfig.content);
                            break;
                    }
                }
                if (!ignoreSpecialPush) {
                    boolean showNotification = true;
                    // The popup is suppressed when the sender's conversation is already open in
                    // Chat or NewMessageNew, when the push has no title and only the generic body,
                    // or when it comes from the user's own selected number.
                    if (Chat.isCurrentNumber(NotificationConfig.sender) ||
                            NewMessageNew.isCurrentNumber(NotificationConfig.sender)) {
                        showNotification = false;
                    } else if ((NotificationConfig.message == null || NotificationConfig.message.trim().isEmpty()) && "Received a text message".equals(NotificationConfig.content)) {
                        showNotification = false;
                    } else if (isSameNumber(NotificationConfig.sender, UserInfo.getSelectedNumber())) {
                        showNotification = false;
                    }
                    if (showNotification) {
                        Logger2.logAction("action:", type, AnalyticsLogger.getInstance(), AnalyticsComponent.INCOMING_TEXT_MESSAGE_TASK, AnalyticsEvent.showNotificationPopup);
                        Context ctx = AppContextHolder.instance.getAppContext();
                        Intent intent;
                        final String safeText = (text == null) ? "" : text.trim();
                        // A store URL in text sends the tap to the sender's chat. Otherwise
                        // numberForStoreLink stays empty and the later branches apply.
                        String numberForStoreLink = NotificationConfig.isStoreUrl(safeText) ? ContactUtils.toChatNumber(NotificationConfig.sender) : "";
                        // Tap targets are checked in order. force_sign_out opens AccountSafety,
                        // and try_free_plan opens AskPermissionNew only for users signed up
                        // without setup. A store link opens that chat. Any other link opens
                        // MainTabNew with the link and merged text. A push with no link opens
                        // MainTabNew in text mode, possibly with a chat peer.
                        if ("force_sign_out".equals(type)) {
                            intent = new Intent(ctx, AccountSafety.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if ("try_free_plan".equals(type) && Navigator.hasSignedUpWithoutSetup()) {
                            intent = new Intent(ctx, AskPermissionNew.class);
                        } else if (!numberForStoreLink.isEmpty()) {
                            intent = new Intent(ctx, Chat.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("number", numberForStoreLink);

                        } else if (!safeText.isEmpty()) {
                            intent = new Intent(ctx, MainTabNew.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("EXTRA_SERVER_NOTIFICATION_LINK", safeText);
                            intent.putExtra("EXTRA_SERVER_NOTIFICATION_TEXT",
                                    mergeText(NotificationConfig.message, NotificationConfig.content));
                        } else {
                            intent = new Intent(ctx, MainTabNew.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("msg", "receive_notification");
                            intent.putExtra("mode", "text");
                            // type is passed as the msg argument, so a peer is added only when
                            // type is null or empty and NotificationConfig.mode is "text".
                            String openPeer = resolvePeer(NotificationConfig.mode, type, NotificationConfig.sender, UserInfo.getSelectedNumber());
                            if (!openPeer.isEmpty()) {
                                intent.putExtra("EXTRA_NOTIFICATION_CHAT_PEER", openPeer);
                            }
                        }

                        String notificationType = ContactUtils.toNotificationType(type);
                        String safePeerName = (peerName == null) ? "" : peerName.trim();
                        // link variables
                        String linkType = "";
                        if (!safeText.isEmpty()) {
                            LinkInfo linkInfo = ContactUtils.parseLink(safeText);
                            if (linkInfo != null) {
                                // Link kinds 3 and 4 are reported as external_https; other kinds
                                // report their target, or "" when it is null. With no text, or a
                                // link that parseLink returns null for, linkType stays "".
                                linkType = linkInfo.kind == 3 || linkInfo.kind == 4
                                        ? "external_https" : (linkInfo.target == null ? "" : (String) linkInfo.target);
                            }
                        }
                        ContactUtils.attachNotificationExtras(intent, safePeerName, notificationType, linkType, safeText, NotificationConfig.message
                                , NotificationConfig.content, null);
                        Uri textSoundUri = Uri.parse(UserInfo.getTextRingtoneUri());
                        // Keeps the low 28 bits of the clock, giving a non-negative request code
                        // that repeats only after about 74 hours. Each notification therefore gets
                        // its own PendingIntent, and FLAG_UPDATE_CURRENT does not rewrite the
                        // extras of an earlier one.
                        int unique = (int) (System.currentTimeMillis() & 0xfffffff);
                        PendingIntent contentIntent = PendingIntent.getActivity(ctx, unique
                                , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        String soundUrl = textSoundUri.getPath();
                        // This id must equal the one createChannel builds, which uses the same
                        // format and ringtone path.
                        String channelId = String.format("sms_channel_%s", soundUrl);
                        // Runs for every push that is shown. Creating a channel with an id that
                        // already exists does not add a second channel.
                        if (android.os.Build.VERSION.SDK_INT >= 26)
                            createChannel();
                        NotificationCompat.Builder nb = new NotificationCompat.Builder(ctx, channelId);
                        nb.setSmallIcon(R.mipmap.ic_launcher_round);// 设置状态栏中出现的那个图标
                        nb.setContentTitle(NotificationConfig.message);
                        nb.setAutoCancel(true);
                        nb.setSound(textSoundUri);
                        nb.setVibrate(new long[]{0, 1000, 500, 1000});
                        nb.setContentText(NotificationConfig.content);
                        nb.setContentIntent(contentIntent);
                        nb.setWhen(System.currentTimeMillis());
                        nb.setCategory(Notification.CATEGORY_MESSAGE);
                        nb.setPriority(Notification.PRIORITY_MAX);
                        final String arrivedSender = NotificationConfig.sender;
                        String msgContent = NotificationConfig.message;
                        final String msg = NotificationConfig.content;
                        // Pushes of type force_sign_out, try_free_plan or special_promotion, and
                        // any push with a link, keep the plain title and body, with content as the
                        // big title when present. Every other push is shown as a chat message from
                        // the sender, using content as the message when there is no title.
                        final boolean keepDefaultTextBody = "force_sign_out".equals(type)
                                || "try_free_plan".equals(type)
                                || "special_promotion".equals(type)
                                || !safeText.trim().isEmpty();

                        if (keepDefaultTextBody) {
                            if (msg != null && !msg.isEmpty()) {
                                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                                style.setBigContentTitle(msg);
                                nb.setStyle(style);
                            }
                        } else {
                            String name = AppUtils.getContactDisplayName(ctx, arrivedSender);
                            if (msgContent == null || msgContent.trim().isEmpty()) {
                                msgContent = msg == null ? "" : msg;
                            }
                            AppUtils.addChatMessage(ctx, nb, arrivedSender, name, msgContent);
                        }

                        Notification notification = nb.build();
                        notification.sound = textSoundUri;
                        notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                        String senderNumber = NotificationConfig.sender;
                        String imageNumber = (senderNumber == null) ? "" : MobileNumber.normalize(senderNumber);
                        // Gives each sender one notification slot. The hash of the normalized
                        // number keeps its low 16 bits and gets 0x20020000 set (& binds before |),
                        // so hash 0x12345678 gives 0x20025678, and a later push from the same
                        // number replaces the earlier one. With no number, the fixed id 536936449
                        // (0x20010001) is used. It lacks the 0x20000 bit that every per-number id
                        // has, so the two never collide.
                        int notificationId = imageNumber.isEmpty()
                                ? 536936449
                                : imageNumber.hashCode() & 0xFFFF | 0x20020000;
                        notificationManager.notify(notificationId, notification);
                        ContactUtils.logNotificationShown(safePeerName, notificationType, linkType, safeText, NotificationConfig.message
                                , NotificationConfig.content, null);
                        // An unread launch is saved only for link pushes other than force_sign_out
                        // and try_free_plan. It keeps the link, the store chat number or "", and
                        // the merged text.
                        if (!"force_sign_out".equals(type) && !"try_free_plan".equals(type)
                                && !safeText.trim().isEmpty()) {
                            NotificationConfig.saveUnreadLaunch(safeText,
                                    !numberForStoreLink.isEmpty() ? numberForStoreLink : "",
                                    mergeText(NotificationConfig.message, NotificationConfig.content));

                        }
                    }
                }
                break;
            case idx_refresh_chat_page:
            case idx_prompt_invite:
                log.logEventWithLabel(component, AnalyticsEvent.sendBroadcast, "action:" + action);
                // The refresh and invite actions are only rebroadcast locally under the action
                // name itself, with no extras.
                Intent intent = new Intent(action);
                LocalBroadcastManager.getInstance(AppContextHolder.instance.getAppContext()).sendBroadcast(intent);
                break;
            default:
                break;

        }

        return null;
    }

}
