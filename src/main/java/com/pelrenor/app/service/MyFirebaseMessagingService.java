/*
 * Turns each incoming Firebase Cloud Messaging push into app state changes and system
 * notifications. onMessageReceived tries the handlers in a fixed order and stops at the first one
 * that takes the push: retention links first, then chat pushes for unread messages, missed calls
 * and stay_connected, then the "mode" pushes (user_renewal, reminder, scheduled, show_promotion),
 * then routing by "action". A push still unclaimed is offered to the Twilio Voice SDK, and if that
 * does not take it, handleDataMessage applies account, balance, credit, status and analytics
 * updates keyed by both "action" and "mode". The handlers share state through the static fields of
 * NotificationConfig, preferences reached via AppleAuthManager, and local broadcasts. onNewToken
 * uploads a refreshed token, and onDeletedMessages starts a PushNotificationTask.
 */
package com.pelrenor.app.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import billing.BillingUtils;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.DeferredTask;
import app.callbacks.DialogActionRunnable;
import app.callbacks.HasScreen;

import app.callflow.HybridDispatcher;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.CallInvite;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.CustomEventPayload;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.AccountSafety;
import com.pelrenor.app.views.TrackableActivity;
import com.twilio.voice.Voice;

import contacts.CursorUtils;

import app.ads2.ContactSaveTask;
import app.ads2.NotificationConfig;
import app.ads2.PhoneCallManager;
import app.ads2.PhoneCallManager2;

import app.dispatch2.DispatchTask;

import app.feature.FeatureUtils;

import format.StringBuilders;

import app.handlers.ResponseConsumer;

import util.MethodToInvoke;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.LogHelper;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.payload.NotificationPayload;


import runnables.OnceRunnable;

import summary.ContactSnapshot;

import app.tasks7.MessageStatusUpdateTask;
import app.tasks7.PushNotificationTask;

import text.Strings;

/**
 * getScreen() from HasScreen supplies the analytics component that is logged with most events
 * here. The service itself is the Context passed to the call, Voice and dispatch helpers.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements HasScreen {
    /**
     * Static, so it is shared across service instances. Only showIncomingCallNotification writes
     * it, after the notify call succeeds, so it always holds the id of the last call notification
     * that was posted.
     */
    public static int lastCallNotificationId;
    public final AnalyticsLogger eventLogger = AnalyticsLogger.getInstance();

    /**
     * Builds the grouped chat notification for a missed call or unread text. The message counts
     * come from a snapshot of stored data, merged with the sender of the current push. The method
     * returns silently when no app context is available, and also when the only sender is the chat
     * or compose screen that is already open. Because it is static, it can run from a callback or
     * a timer without the service instance.
     */
    public static void showChatNotification(ItemBinding binding) {
        String kind = (String) binding.kind;
        Context context = AppContextHolder.instance.getContext();
        if (context != null) {
            // Any kind other than "missed_call" is treated as an unread text (type 2), including a
            // null kind.
            boolean missedCall = "missed_call".equals(kind);
            int type;
            if (missedCall) {
                type = 1;
            } else {
                type = 2;
            }
            ContactSnapshot snapshot;
            // If loading the snapshot throws, the error is reported and an empty snapshot is used,
            // so the notification can still be built from the incoming peer alone.
            try {
                if (missedCall) {
                    snapshot = CursorUtils.loadMissedCallSnapshot(context);
                } else {
                    snapshot = CursorUtils.loadUnreadSnapshot(context);
                }
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                snapshot = CursorUtils.emptySnapshot();
            }
            String peer = (String) binding.peerNumber;
            HashSet knownNumbers = (HashSet) snapshot.numbers;
            String normalizedAgain = "";
            String normalizedPeer;
            String normalized;
            // The peer is trimmed, normalized and trimmed again. A null peer, or one that does not
            // normalize, becomes "", and then the snapshot is used unchanged.
            if (peer != null && (normalized = MobileNumber.normalize(peer.trim())) != null) {
                normalizedPeer = normalized.trim();
            } else {
                normalizedPeer = "";
            }
            // Count the incoming sender when the stored snapshot does not know it yet
            if (!normalizedPeer.isEmpty()) {
                String renormalized = MobileNumber.normalize(normalizedPeer.trim());
                if (renormalized != null) {
                    normalizedAgain = renormalized.trim();
                }
                // The set lookup uses the second normalization of the number, but the value added
                // to the set and used as lastNumber is the first one. If the second normalization
                // comes out empty, the peer is always counted as new.
                if (normalizedAgain.isEmpty() || !knownNumbers.contains(normalizedAgain)) {
                    HashSet numbers = new HashSet<>(knownNumbers);
                    numbers.add(normalizedPeer);
                    // Worked example: with a snapshot of total 2 and numbers {A}, a push from B
                    // gives total 3, senderCount 2 and lastNumber B. A push from A leaves the
                    // snapshot at total 2 and senderCount 1.
                    snapshot = new ContactSnapshot(snapshot.totalCount + 1, numbers.size(), normalizedPeer, numbers);
                }
            }
            String number = (String) snapshot.lastNumber;
            int count = snapshot.totalCount;
            int senderCount = snapshot.senderCount;
            // The notification is skipped when number is empty. With exactly one sender, it is
            // also skipped when that sender's Chat screen is current or NewMessageNew is showing
            // with that recipient. With two or more senders it is always shown.
            if (!number.isEmpty() && (senderCount != 1 || !Chat.isCurrentNumber(number) && !(NewMessageNew.isShowing && number.equals(NewMessageNew.recipientNumber)))) {
                String name = CursorUtils.getDisplayName(context, number);
                int titleVariant;
                // Variant 1 is a single item (count ≤ 1), variant 2 is several senders, and
                // variant 3 is several items from one sender. For example, count 3 with
                // senderCount 1 picks variant 3, giving the "same" title with 3 and the contact
                // name.
                if (count <= 1) {
                    titleVariant = 1;
                } else if (senderCount > 1) {
                    titleVariant = 2;
                } else {
                    titleVariant = 3;
                }
                String title;
                if (type == 1) {
                    if (titleVariant == 2) {
                        title = context.getString(R.string.openchat_missed_call_many_title, Integer.valueOf(count));
                    } else if (titleVariant == 3) {
                        title = context.getString(R.string.openchat_missed_call_same_title, Integer.valueOf(count), name);
                    } else {
                        title = context.getString(R.string.openchat_missed_call_one_title, name);
                    }
                } else if (titleVariant == 2) {
                    title = context.getString(R.string.openchat_unread_many_title, Integer.valueOf(count));
                } else if (titleVariant == 3) {
                    title = context.getString(R.string.openchat_unread_same_title, Integer.valueOf(count), name);
                } else {
                    title = context.getString(R.string.openchat_unread_one_title, name);
                }
                // The body variant uses the same rule as the title, so the two always agree. Only
                // the "many" body strings take no arguments.
                int bodyVariant;
                if (count <= 1) {
                    bodyVariant = 1;
                } else if (senderCount > 1) {
                    bodyVariant = 2;
                } else {
                    bodyVariant = 3;
                }
                String body;
                if (type == 1) {
                    if (bodyVariant == 2) {
                        body = context.getString(R.string.openchat_missed_call_many_body);
                    } else if (bodyVariant == 3) {
                        body = context.getString(R.string.openchat_missed_call_same_body, name, Integer.valueOf(count));
                    } else {
                        body = context.getString(R.string.openchat_missed_call_one_body, name);
                    }
                } else if (bodyVariant == 2) {
                    body = context.getString(R.string.openchat_unread_many_body);
                } else if (bodyVariant == 3) {
                    body = context.getString(R.string.openchat_unread_same_body, name, Integer.valueOf(count));
                } else {
                    body = context.getString(R.string.openchat_unread_one_body, name);
                }
                // These static fields are shared state. The stay_connected path in
                // onMessageReceived writes the same fields, so the latest notification built wins.
                NotificationConfig.title = title;
                NotificationConfig.content = body;
                NotificationConfig.mode = kind;
                NotificationConfig.sender = number;
                Intent intent = new Intent(context, Chat.class);
                // SINGLE_TOP plus CLEAR_TOP reuses a Chat activity already on top, which then gets
                // the new "number" through onNewIntent, instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("number", number);
                String bindingKind;
                // The binding kind is passed twice, in the same two argument slots that the
                // stay_connected path fills with notify, notify.
                ContactUtils.putNotificationExtras(intent, number, "open_chat", bindingKind = (String) binding.kind, bindingKind,
                        title, null, null);
                UserInfo.instance.getClass();
                // The channel id depends on the ringtone path, so each ringtone gets its own
                // channel. On Android O and later a channel's sound cannot change once the channel
                // is created.
                Uri uri = Uri.parse(UserInfo.getTextRingtoneUri());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PushNotificationTask.createChannel();
                }
                int requestCode;
                // The two kinds use separate request codes, which are also the notification ids. A
                // missed-call notification therefore replaces only the previous missed-call one,
                // and an unread one only the previous unread one.
                if ("missed_call".equals(kind)) {
                    requestCode = 536936450;
                } else {
                    requestCode = 536936451;
                }
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
                // same request code, so tapping opens the newest sender. FLAG_IMMUTABLE is
                // required for PendingIntents on Android 12 and later.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "sms_channel_" + uri.getPath());
                builder.setSmallIcon(R.mipmap.ic_launcher_round);
                builder.setContentTitle(title);
                builder.setContentText(body);
                builder.setAutoCancel(true);
                // setOnlyAlertOnce keeps a refresh of a notification that is still showing (same
                // id) from sounding or vibrating again.
                builder.setOnlyAlertOnce(true);
                builder.setSound(uri);
                // The vibration pattern is: no delay, vibrate 1000 ms, pause 500 ms, vibrate 1000
                // ms.
                builder.setVibrate(new long[]{0L, 1000L, 500L, 1000L});
                builder.setContentIntent(pendingIntent);
                builder.setWhen(System.currentTimeMillis());
                builder.setCategory("msg");
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setShowWhen(false);
                // A single item goes through AppUtils.addChatMessage with the sender's display
                // name. For larger counts, BigTextStyle is used so the whole summary body shows
                // when the notification is expanded.
                if (count <= 1) {
                    AppUtils.addChatMessage(context, builder, number, CursorUtils.getDisplayName(context, number), body);
                } else {
                    NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
                    notificationStyle.bigText(body);
                    builder.setStyle(notificationStyle);
                }
                Notification built = builder.build();
                // The sound and defaults set on the built Notification apply only before Android
                // O. From O onwards the channel's settings decide.
                built.sound = uri;
                built.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                ((NotificationManager) context.getSystemService("notification")).notify(requestCode, built);
                // After the notification is posted, the launch is logged and recorded with
                // saveUnreadLaunch, keyed by kind, number and title.
                ContactUtils.logNotificationOpened(number, "open_chat", kind, kind, title);
                NotificationConfig.saveUnreadLaunch(kind, number, title);
            }
        }
    }

    /**
     * Precondition: PhoneCallManager2.inviteLive must already hold the current CallInvite, because
     * its caller number is read without a check.
     */
    public final void showIncomingCallNotification(int notificationId) {
        Context context = this.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        PhoneCallManager2 phoneCallManager = PhoneCallManager2.getInstance();
        CallInvite incomingCallInvite = (CallInvite) phoneCallManager.inviteLive.getValue();
        String from = incomingCallInvite.getE164From();
        // A contact with an empty name, whose first number is the caller's E.164 number,
        // represents the caller for PhoneCallManager and for the notification builder.
        Contact contact = new Contact("");
        MobileNumber mobileNumber = new MobileNumber(from);
        contact.putNumber(0, mobileNumber);
        PhoneCallManager.getInstance().onIncomingCall(contact, from);
        Notification notification = IncomingPhoneCallService.buildNotification(context, incomingCallInvite, contact, notificationId, 4);
        Strings.logNumbered(notificationId, "Notifying with ID: ", "MyFirebaseMessagingService");
        notificationManager.notify(notificationId, notification);
        // The id is stored and ready is set only after notify, so any code that reads them sees a
        // notification that has already been posted.
        MyFirebaseMessagingService.lastCallNotificationId = notificationId;
        PhoneCallManager2.ready = true;
    }

    /**
     * Reads "product" and "revenue" from the push map and reports them under the given event. The
     * product defaults to "".
     */
    public final void trackPurchase(Map map, AnalyticsEvent analyticsEvent) {
        String str = (String) map.get("product");
        if (str == null) {
            str = "";
        }
        // Revenue stays 0.0 when "revenue" is missing, empty or not numeric. A value of "4.99" is
        // tracked as 4.99. A parse failure is reported, but tracking still goes ahead.
        double revenueEuro = 0.0D;
        String string = (String) map.get("revenue");
        if (string != null && !string.isEmpty()) {
            try {
                revenueEuro = Double.parseDouble(string);
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
            }
        }
        AnalyticsLogger.getInstance().trackOtherPurchase(this, analyticsEvent, str, revenueEuro);
    }

    /**
     * Handles a data push in two passes. First it switches on "action" for account, balance,
     * credit and status updates, then on "mode" for analytics, token refresh and server
     * notifications. Both passes run for every message, so one push can trigger an action branch
     * and a mode branch.
     */
    public final void handleDataMessage(RemoteMessage remoteMessage) {
        Map map = remoteMessage.y();
        // The notification fields are stored before any branch runs, so values such as
        // NotificationConfig.template are current when the label is built below.
        NotificationConfig.storeNotificationFields(map);
        ArrayMap stringMap = (ArrayMap) map;
        boolean hasMode = stringMap.containsKey("mode");
        String mode;
        if (hasMode) {
            mode = (String) stringMap.get("mode");
        } else {
            mode = "";
        }
        String action;
        if (stringMap.containsKey("action")) {
            action = (String) stringMap.get("action");
        } else {
            action = "";
        }
        AnalyticsComponent screen = this.getScreen();
        AnalyticsEvent handleIncomingTextMessage = AnalyticsEvent.handleIncomingTextMessage;
        String template = NotificationConfig.template;
        String tid = template != null ? template : "";
        // For mode "text", action "update_msg" and no template, the label is "mode: text, action:
        // update_msg, tid: ".
        String label = Strings.concatBuilder("mode: ", mode, ", action: ", action, ", tid: ").append(tid).toString();
        eventLogger.logEventWithLabel(screen, handleIncomingTextMessage, label);
        // The action is read again without a default, so when "action" is absent this switch is
        // skipped entirely.
        String actionValue = (String) stringMap.get("action");
        AnalyticsComponent serverSideApi = AnalyticsComponent.SERVER_SIDE_API;
        if (actionValue != null) {
            switch (actionValue) {
                case "disable_account": {
                    UserInfo.instance.getClass();
                    // Only a preference flag is written here. Nothing in this method acts on it.
                    AppleAuthManager.getPrefsInstance().putBoolean2("should_disable_account", Boolean.TRUE);
                    break;
                }
                case "update_balance": {
                    String balance = (String) stringMap.get("account_balance");
                    String currencyUnit = (String) stringMap.get("currency_unit");
                    if (balance == null) {
                        break;
                    }
                    // A unit is accepted when it is "USD" (trimmed, case-insensitive) or when
                    // BillingUtils.isPointsUnit accepts it. A null unit passes only if
                    // isPointsUnit(null) does. Any other unit is reported as an error, and the
                    // balance is left untouched.
                    if ((currencyUnit == null ? true : !"USD".equalsIgnoreCase(currencyUnit.trim()))
                            && !BillingUtils.isPointsUnit(currencyUnit)) {
                        AnalyticsLogger.getInstance().reportError(
                                new Exception(MethodToInvoke.concat("Unknown currency unit in balance push: ", currencyUnit)));
                        break;
                    }
                    try {
                        double d3 = Double.parseDouble(balance);
                        // The value saved depends on the plan. A free plan goes through
                        // FeatureUtils.percentIfPresent. On other plans a points balance is
                        // divided by 100, so "250" becomes 2.5, while a USD balance is saved as it
                        // is.
                        UserInfo.saveAccountBalance(UserInfo.instance.isFreePlan()
                                ? FeatureUtils.percentIfPresent(d3, currencyUnit)
                                : BillingUtils.isPointsUnit(currencyUnit) ? d3 / 100.0 : d3);
                    } catch (NumberFormatException e2) {
                        AnalyticsLogger.getInstance().reportError(e2);
                    }
                    break;
                }
                case "invite_confirm": {
                    String nickname = (String) stringMap.get("nickname");
                    String accountId = (String) stringMap.get("account_id");
                    // A missing or empty nickname falls back to the localized "anonymous" string,
                    // both for the contact name and for the nickname passed on.
                    if (nickname == null || nickname.isEmpty()) {
                        nickname = this.getString(R.string.anonymous);
                    }
                    Contact contact = new Contact(nickname);
                    // The static AsyncTask.execute(Runnable) queues the save on AsyncTask's serial
                    // executor, away from the messaging thread.
                    AsyncTask.execute(new ContactSaveTask(contact, accountId, nickname, 0));
                    break;
                }
                case "stripe_purchase_success": {
                    // The dialog is shown right away only when the app is in the foreground and
                    // has a current activity. In every other case the success is recorded as a
                    // preference flag instead.
                    if (AppConstants.isAppInForeground()) {
                        TrackableActivity currentActivity = AppContextHolder.instance.getCurrentActivity();
                        if (currentActivity != null) {
                            currentActivity.runOnUiThread(new DialogActionRunnable(currentActivity, 7));
                            break;
                        }
                        UserInfo.instance.getClass();
                        AppleAuthManager.getPrefsInstance().putBoolean2("is_stripe_purchase_success", Boolean.TRUE);
                        break;
                    }
                    UserInfo.instance.getClass();
                    AppleAuthManager.getPrefsInstance().putBoolean2("is_stripe_purchase_success", Boolean.TRUE);
                    break;
                }
                case "force_sign_out": {
                    // The raw "time" string is stored as it is, but it is formatted through
                    // AppUtils.formatDateAndTime for the alert text placed in NotificationConfig.
                    String time = (String) stringMap.get("time");
                    UserInfo.instance.getClass();
                    AppleAuthManager.getPrefsInstance().putString2("force_sign_out_time_str", time);
                    UserInfo.setShouldForceSignOut(true);
                    Context appContext = AppContextHolder.instance.getContext();
                    NotificationConfig.title = appContext.getString(R.string.security_alert);
                    NotificationConfig.content = appContext.getString(R.string.sign_in_to_another_device_title,
                            new Object[]{AppUtils.formatDateAndTime(time)});
                    Activity currentActivity = AppContextHolder.instance.getCurrentActivity();
                    if (currentActivity != null) {
                        // The AccountSafety screen is opened only when an activity is current.
                        // Otherwise the stored flag and texts are all that remain.
                        currentActivity.startActivity(new Intent(currentActivity, AccountSafety.class));
                    }
                    AnalyticsLogger.getInstance().logEvent(serverSideApi, AnalyticsEvent.forceSignOut);
                    break;
                }
                case "update_msg": {
                    String msgId = (String) stringMap.get("msg_id");
                    if (msgId != null && !msgId.isEmpty()) {
                        // A non-numeric msg_id is reported, and the status update is skipped. The
                        // sharing-credit update below still runs.
                        int id = 0;
                        boolean parsed = true;
                        try {
                            id = Integer.parseInt(msgId);
                        } catch (NumberFormatException e2) {
                            AnalyticsLogger.getInstance().reportError(e2);
                            parsed = false;
                        }
                        if (parsed && stringMap.get("status") != null) {
                            String status = (String) stringMap.get("status");
                            boolean delivered;
                            // Only "delivered" and "queued" count as delivered. Any other status,
                            // such as "failed", is passed on with delivered set to false.
                            if (!"delivered".equals(status) && !"queued".equals(status)) {
                                delivered = false;
                            } else {
                                delivered = true;
                            }
                            new MessageStatusUpdateTask(id, status, delivered,
                                    new DeferredTask(this, delivered, status, 11)).execute();
                        }
                    }
                    // This runs for every update_msg push, even one without msg_id. A missing
                    // "sharing_credits" value makes it a no-op.
                    updateSharingCredits((String) stringMap.get("sharing_credits"));
                    break;
                }
                case "update_credits": {
                    String creditValue = (String) stringMap.get("credits");
                    String revenue = (String) stringMap.get("revenue");
                    updateSharingCredits(creditValue);
                    if (revenue != null) {
                        try {
                            double d = Double.parseDouble(revenue);
                            // Revenue is tracked as an in-app purchase of the sharing-number
                            // product, but only when "revenue" is present and numeric.
                            AnalyticsLogger.getInstance().trackIapPurchase(CreditProduct.SHARING_NUMBER.productId, d);
                        } catch (NumberFormatException e2) {
                            AnalyticsLogger.getInstance().reportError(e2);
                        }
                    }
                    break;
                }
                case "update_team_schedule": {
                    UserInfo.instance.getClass();
                    // No listener: the team is reloaded and saved (Screen kind 1 allows a null listener).
                    UserInfo.fetchTeam((events.EventListener2) null);
                    break;
                }
                case "update_import_number_status":
                case "update_foreign_number_status": {
                    NumberType numberType;
                    // Any action that contains "import" maps to IMPORT. The only other action that
                    // reaches this case, update_foreign_number_status, maps to FOREIGN.
                    if (actionValue.contains("import")) {
                        numberType = NumberType.IMPORT;
                    } else {
                        numberType = NumberType.FOREIGN;
                    }
                    String status = (String) stringMap.get("status");
                    // Locale.ROOT keeps the upper-casing independent of the device language. A
                    // null status is passed on as null.
                    int applicationStatus = com.google.android.gms.internal.ads.a_2.E(
                            status != null ? status.toUpperCase(Locale.ROOT) : status);
                    String reason = (String) stringMap.get("reason");
                    UserInfo.instance.getClass();
                    UserInfo.setApplicationStatus(numberType, applicationStatus);
                    UserInfo.setRejectedReason(numberType, reason);
                    break;
                }
                default:
                    break;
            }
        }
        // mode is "" when the key is absent. It then falls to the default branch, which still
        // forwards the push if it has parseable notification content.
        if (mode != null) {
            switch (mode) {
                case "predict_value":
                    AnalyticsLogger.getInstance().logTriple("MyFirebaseMessagingService", "debug", "predict_value");
                    trackPurchase(map, AnalyticsEvent.predictValue);
                    break;
                case "refresh_access_token":
                    AnalyticsLogger.getInstance().logTriple("MyFirebaseMessagingService", "handleIncomingTextMessage",
                            "refresh_access_token mode, start ServerSideAPI");
                    AnalyticsLogger.getInstance().logEventWithLabel(serverSideApi,
                            AnalyticsEvent.getCapabilityToken, "refresh_access_token");
                    // Only the call credentials are refreshed here. The false argument is passed
                    // straight to refreshCall.
                    PhoneCallManager2.getInstance().refreshCall(false);
                    break;
                // Both modes go through the same task. The action and the map come from this push.
                case "app_server_notification":
                case "text":
                    startServerNotificationTask(action, map);
                    break;
                case "custom_event": {
                    AnalyticsLogger.getInstance().logTriple("MyFirebaseMessagingService", "debug", "custom_event");
                    AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData keys=" + stringMap.keySet()
                            + " containsParams=" + stringMap.containsKey("params"));
                    String eventAction = (String) stringMap.get("action");
                    CustomEventPayload payload = null;
                    // A custom event needs a non-blank action. Without one, nothing is logged as a
                    // custom event.
                    if (eventAction != null && !eventAction.trim().isEmpty()) {
                        Bundle bundle = new Bundle();
                        String paramsJson = (String) stringMap.get("params");
                        // A blank or missing params value is only logged. The event is still sent,
                        // with an empty bundle.
                        if (paramsJson == null || paramsJson.trim().isEmpty()) {
                            LogHelper.logWithSuffix(StringBuilders.concatBuilder(
                                    "CustomEventPayload:fromFcmData paramsJson absent_or_blank action=", eventAction,
                                    " rawParamsValue="), paramsJson == null ? "null" : "empty_or_whitespace");
                        }
                        boolean parsed = true;
                        if (paramsJson != null && !paramsJson.trim().isEmpty()) {
                            String trimmed = paramsJson.trim();
                            // At most 400 characters of the trimmed params are logged, with "..."
                            // added when longer. For example, a params string of 1000 characters
                            // logs its first 400 followed by "...".
                            String preview = trimmed.length() > 400 ? trimmed.substring(0, 400) + "..." : trimmed;
                            AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData parsing paramsJson len="
                                    + trimmed.length() + " preview=" + preview);
                            try {
                                // The params shape is picked by the first character after
                                // trimming: "[" uses the array parser, "{" the flat-object parser,
                                // and anything else fails the parse. A JSONException fails it too.
                                if (trimmed.startsWith("[")) {
                                    CustomEventPayload.putParamsFromArray(bundle, trimmed);
                                } else if (!trimmed.startsWith("{")) {
                                    Log.e("CustomEventPayload", "fromFcmData: params must be JSON array or object after trim");
                                    AnalyticsLogger.logLongMessage(
                                            new StringBuilder("CustomEventPayload:fromFcmData params bad prefix firstChar=")
                                                    .append(trimmed.isEmpty() ? "empty" : String.valueOf(trimmed.charAt(0)))
                                                    .toString());
                                    parsed = false;
                                } else {
                                    AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData params shape=flat_object");
                                    CustomEventPayload.putParamsFromObject(bundle, trimmed);
                                }
                            } catch (JSONException e1) {
                                Log.e("CustomEventPayload", "fromFcmData: failed to parse params JSON", e1);
                                AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData JSONException " + e1.getMessage());
                                parsed = false;
                            }
                        }
                        // A failed parse drops the whole event, so a partly filled bundle is never
                        // sent.
                        if (parsed) {
                            AnalyticsLogger.logLongMessage(StringBuilders.concatBuilder(
                                    "CustomEventPayload:fromFcmData done action=", eventAction, " bundleKeyCount=")
                                    .append(bundle.size()).toString());
                            payload = new CustomEventPayload(eventAction, bundle, false, 2);
                        }
                    } else {
                        Log.w("CustomEventPayload", "fromFcmData: missing or empty action");
                        AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData missing action");
                    }
                    if (payload != null) {
                        AnalyticsLogger logger = AnalyticsLogger.getInstance();
                        String payloadAction = (String) payload.action;
                        logger.logCustomEvent((Bundle) payload.params, payloadAction);
                    }
                    break;
                }
                case "caller_info": {
                    // The raw values are stored, null included, with no checks.
                    String callerStatus = (String) stringMap.get("caller_status");
                    String callerAppStatus = (String) stringMap.get("caller_app_status");
                    UserInfo.instance.getClass();
                    AppleAuthManager.getPrefsInstance().putString2("caller_info_status", callerStatus);
                    AppleAuthManager.getPrefsInstance().putString2("caller_info_application_status", callerAppStatus);
                    break;
                }
                case "account_verify": {
                    // The verify method and the required number are stored on UserInfo as they
                    // arrive, without any checks.
                    String method = (String) stringMap.get("method");
                    String requiredVerifyNumber = (String) stringMap.get("required_verify_number");
                    UserInfo.instance.getClass();
                    UserInfo.setVerifyMethod(method);
                    UserInfo.setRequiredVerifyNumber(requiredVerifyNumber);
                    break;
                }
                case "purchase":
                    trackPurchase(map, AnalyticsEvent.otherPurchase);
                    break;
                default:
                    // An unknown mode is still forwarded as a server notification when
                    // parseNotificationContent finds content. Only when it returns null is the
                    // mode logged as unhandled.
                    if (NotificationConfig.parseNotificationContent(map) != null) {
                        startServerNotificationTask(action, map);
                        break;
                    }
                    AnalyticsLogger.logLongMessage("MyFirebaseMessagingService::handleIncomingTextMessage unhandled mode: ".concat(mode));
                    break;
            }
        }
    }

    /**
     * Starts a PushNotificationTask for a push, with its action, resolved launch link and message
     * id.
     */
    public static void startServerNotificationTask(String action, Map _StringMap) {
        String resolveLink = NotificationConfig.resolveLaunchLink(_StringMap);
        Boolean test = AppConstants.isTestMode;
        // A "to_streak_rewards" link is dropped unless the user is on a free or trial plan. Every
        // other link always starts the task.
        if (!"to_streak_rewards".equals(resolveLink) || UserInfo.instance.isFreeOrTrial()) {
            String messageId = ContactUtils.getMessageId(_StringMap);
            // THREAD_POOL_EXECUTOR runs tasks in parallel, so this task does not wait behind
            // serial AsyncTasks.
            new PushNotificationTask(
                    action,
                    resolveLink,
                    messageId
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Posts the retention reminder that opens MainTabNew with the launch link and text. It also
     * logs the notification and records the link with saveUnreadLaunch.
     */
    public static void showRetentionNotification(Map payload) {
        String title, tid, messageId;
        // A fixed code serves as both the request code and the notification id, so each retention
        // notification replaces the previous one, and its PendingIntent extras are updated in
        // place.
        int code = 537067521;
        Context context = AppContextHolder.instance.getContext();
        String launchLink = NotificationConfig.resolveLaunchLink(payload);
        NotificationPayload notificationPayload = NotificationConfig.parseNotificationContent(payload);
        // Title and content come from the parsed payload when parseNotificationContent succeeds.
        // Otherwise they come from the raw "msg" and "content" keys, with "" as the default.
        if (notificationPayload == null) {
            title = (String) payload.getOrDefault("msg", "");
        } else {
            title = (String) notificationPayload.message;
        }
        String content = (String) (notificationPayload == null ? payload.getOrDefault("content", "") : notificationPayload.content);
        tid = FeatureUtils.resolveTid(payload);
        messageId = ContactUtils.getMessageId(payload);
        String action = ContactUtils.toActionKey((String) payload.get("action"));
        Intent intent = new Intent(context, MainTabNew.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("EXTRA_SERVER_NOTIFICATION_LINK", launchLink)
                .putExtra("EXTRA_SERVER_NOTIFICATION_TEXT", content);
        ContactUtils.putNotificationExtras(intent, messageId, action, "retention", launchLink,
                title, content, tid);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Unlike the other builders here, createChannel is called with no SDK version check.
        PushNotificationTask.createChannel();
        UserInfo.instance.getClass();
        Uri setUri = Uri.parse(UserInfo.getTextRingtoneUri());
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, "sms_channel_" + setUri.getPath());
        notificationCompatBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        notificationCompatBuilder.setContentTitle(title);
        notificationCompatBuilder.setContentText(content);
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(content);
        notificationCompatBuilder.setStyle(notificationStyle);
        notificationCompatBuilder.setContentIntent(pendingIntent);
        notificationCompatBuilder.setAutoCancel(true);
        notificationCompatBuilder.setOnlyAlertOnce(true);
        notificationCompatBuilder.setCategory("reminder");
        notificationCompatBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification2 = notificationCompatBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(code, notification2);
        ContactUtils.logRetentionNotification(messageId, action, "retention", launchLink,
                title, content, tid);
        // saveUnreadLaunch is given the launch link, an empty sender and the content.
        NotificationConfig.saveUnreadLaunch(launchLink, "", content);
    }

    /**
     * Stores a new sharing-credit balance. It broadcasts ACTION_PROMPT_INVITE when the balance
     * falls to 4 or below from above 4. A null value changes nothing, and a non-numeric one is
     * reported and not stored.
     */
    public static void updateSharingCredits(String credits) {
        if (credits == null) {
            return;
        }
        try {
            double creditValue = Double.parseDouble(credits);
            UserInfo.instance.getClass();
            double isCreditBelowThreshold = UserInfo.getSharingCredit();
            // The prompt fires only on a downward crossing. From a stored 6 to a new 3 it
            // broadcasts. From 3 to 2, or from 6 to 5, it does not.
            if (creditValue <= 4 && isCreditBelowThreshold > 4) {
                Intent intent = new Intent("ACTION_PROMPT_INVITE");
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(AppContextHolder.instance.getContext());
                instance.sendBroadcast(intent);
            }
            // The new value is written after the old one is read. Writing it first would make the
            // threshold check compare the value with itself.
            Double krypt = creditValue;
            AppleAuthManager.getPrefsInstance().putObject(krypt, "sharing_credit");
        } catch (NumberFormatException e5) {
            AnalyticsLogger.getInstance().reportError(e5);
        }
    }

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
        new PushNotificationTask("", null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map stringMap = remoteMessage.y();
        String resolveLink = NotificationConfig.resolveLaunchLink(stringMap);
        // The retention path returns before storeNotificationFields, so these pushes never change
        // the stored notification fields.
        if (NotificationConfig.isRetentionLink(resolveLink)) {
            // The class lock makes the inbox save and the notification one step for concurrent
            // pushes. When saveRetentionInbox returns false, nothing is shown and no refresh
            // broadcast is sent.
            synchronized (NotificationConfig.class) {
                if (!NotificationConfig.saveRetentionInbox(stringMap)) {
                    return;
                }
                showRetentionNotification(stringMap);
            }
            // ACTION_REFRESH_CHAT_PAGE goes out after the retention notification is posted.
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(AppContextHolder.instance.getContext());
            instance.sendBroadcast(new Intent("ACTION_REFRESH_CHAT_PAGE"));
            return;
        }
        NotificationConfig.storeNotificationFields(stringMap);
        SimpleArrayMap data = (ArrayMap) stringMap;
        String msgJson = (String) data.get("msg");
        ItemBinding notifications = null;
        // The chat notification may come as a JSON object inside "msg"
        if (!ItemBinding.isBlank(msgJson)) {
            try {
                // Link, title and desc must all be non-blank, or this JSON form yields nothing and
                // the flat fields are tried.
                JSONObject msgObject = new JSONObject(msgJson);
                String link = msgObject.optString("link");
                String title = msgObject.optString("title");
                String desc = msgObject.optString("desc");
                if (!ItemBinding.isBlank(link) && !ItemBinding.isBlank(title) && !ItemBinding.isBlank(desc)) {
                    // A stay_connected push also needs last_activity_type set to "text" or "call",
                    // plus a phone number found by findPhoneNumber.
                    if ("stay_connected".equals(link)) {
                        String lastActivityType = msgObject.optString("last_activity_type");
                        String phone = NotificationConfig.findPhoneNumber(null, msgObject);
                        if (!ItemBinding.isBlank(lastActivityType) && !ItemBinding.isBlank(phone)
                                && ("text".equals(lastActivityType) || "call".equals(lastActivityType))) {
                            notifications = new ItemBinding(link, title, desc, lastActivityType, phone, 5);
                        }
                    } else if ("unread_message".equals(link) || "missed_call".equals(link)) {
                        String phone = NotificationConfig.findPhoneNumber(null, msgObject);
                        if (!ItemBinding.isBlank(phone)) {
                            notifications = new ItemBinding(link, title, desc, (String) null, phone, 5);
                        }
                    }
                }
            } catch (JSONException JSONonMessageNotification) {
                notifications = null;
            }
        }
        // Otherwise the fields are read from the flat data payload
        if (notifications == null) {
            // In the flat form "msg" is the title itself. "peer_e164" supplies the number, and for
            // non-stay_connected pushes the kind comes from "mode", not "link".
            String title = (String) data.get("msg");
            String desc = (String) data.get("desc");
            String peerE164 = (String) data.get("peer_e164");
            String link = (String) data.get("link");
            if ("stay_connected".equals(link)) {
                String lastActivityType = (String) data.get("last_activity_type");
                if (!ItemBinding.isBlank(title) && !ItemBinding.isBlank(desc) && !ItemBinding.isBlank(peerE164)
                        && !ItemBinding.isBlank(lastActivityType)
                        && ("text".equals(lastActivityType) || "call".equals(lastActivityType))) {
                    notifications = new ItemBinding(link, title, desc, lastActivityType, peerE164, 5);
                } else {
                    notifications = null;
                }
            } else {
                String mode = (String) data.get("mode");
                if (("unread_message".equals(mode) || "missed_call".equals(mode))
                        && (!ItemBinding.isBlank(title) && !ItemBinding.isBlank(desc) && !ItemBinding.isBlank(peerE164))) {
                    notifications = new ItemBinding(mode, title, desc, (String) null, peerE164, 5);
                } else {
                    notifications = null;
                }
            }
        }
        // A recognised chat push always ends here with return, so none of the later handlers run
        // for it.
        if (notifications != null) {
            this.eventLogger.logEvent(getScreen(), AnalyticsEvent.onMessageReceived);
            String trimmedPeer = "";
            boolean stayConnected = "stay_connected".equals((String) notifications.kind);
            String lastActivity = (String) notifications.lastActivity;
            String kind = (String) notifications.kind;
            String peer = (String) notifications.peerNumber;
            // Unread and missed-call pushes are shown only through showOnce. The stay_connected
            // branch builds its notification inline.
            if (!stayConnected) {
                AtomicBoolean ran = new AtomicBoolean(false);
                // ran starts false and belongs only to this push. It is shared by every call of
                // showOnce: the inbox callback, the direct runs and the timer.
                OnceRunnable showOnce = new OnceRunnable(this, ran, notifications, 17);
                if (peer != null) {
                    trimmedPeer = peer.trim();
                }
                try {
                    if (!trimmedPeer.isEmpty()) {
                        // With a peer, the inbox for that number is fetched first, and the
                        // callback triggers showOnce. With no peer it runs at once. If the fetch
                        // call throws, the error is reported and it runs at once.
                        InboxRequests.fetchMessagesOnce(trimmedPeer, null, null, false, new ResponseConsumer(showOnce, 19));
                    } else {
                        showOnce.run();
                    }
                } catch (Exception fallback) {
                    AnalyticsLogger.getInstance().reportError(fallback);
                    showOnce.run();
                }
                // Fallback in case the inbox request does not answer in time
                new Handler(Looper.getMainLooper()).postDelayed(showOnce, 8000L);
            } else {
                // stay_connected notification: the contact name is resolved, the title and body
                // are rewritten, and a Chat notification is posted with its own id per peer.
                Context context = AppContextHolder.instance.getContext();
                Context contactsContext = AppContextHolder.instance.getContext();
                String contactName = "";
                // The contact name is looked up only when READ_CONTACTS is granted. Without it,
                // contactName stays "" and the title and body keep the raw number.
                if (androidx.core.content.ContextCompat.checkSelfPermission(contactsContext, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    String normalizedPeer = MobileNumber.normalize(peer);
                    // Only the MIME type, data1 and display_name columns are read from
                    // ContactsContract.Data. data1 holds the number on phone rows.
                    String[] projection = new String[]{"mimetype", "data1", "display_name"};

                    try {
                        // The query scans every Data row with no selection, sorted by upper-cased
                        // display name. When several contacts share the number, the first in that
                        // order wins.
                        Cursor cursor = contactsContext.getContentResolver()
                                .query(ContactsContract.Data.CONTENT_URI, projection, null, null, "upper(display_name) ASC");
                        if (cursor != null) {
                            try {
                                while (cursor.moveToNext()) {
                                    String id = cursor.getString(cursor.getColumnIndex("mimetype"));
                                    if ("vnd.android.cursor.item/phone_v2"
                                            .equals(id)) {
                                        id = cursor.getString(cursor.getColumnIndex("data1"));
                                        // Numbers are compared after normalizing both sides, so
                                        // different formats of the same number still match.
                                        if (normalizedPeer.equals(MobileNumber.normalize(id))) {
                                            id = cursor.getString(cursor.getColumnIndex("display_name"));
                                            if (id == null) {
                                                id = "";
                                            }
                                            contactName = id;
                                            break;
                                        }
                                    }
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    } catch (SecurityException exCatch) {
                        AnalyticsLogger.getInstance().reportError(exCatch);
                    }
                }
                String chatTitle = (String) notifications.title;
                if (!ItemBinding.isBlank(contactName)) {
                    if ("stay_connected".equals((String) notifications.kind)) {
                        // Replace the last word of the title with the contact name
                        int num2 = chatTitle.lastIndexOf(32);
                        // Worked example: the title "Keep in touch with 5550100" and the name
                        // "Ana" give "Keep in touch with Ana". When the title has no space or ends
                        // with one, the whole title becomes the name.
                        if (num2 >= 0 && num2 != chatTitle.length() - 1) {
                            chatTitle = chatTitle.substring(0, num2 + 1) + contactName;
                        } else {
                            chatTitle = contactName;
                        }
                    } else {
                        chatTitle = chatTitle.replace(peer, contactName);
                    }
                }
                NotificationConfig.title = chatTitle;
                String chatBody = (String) notifications.desc;
                // In the body, every occurrence of the raw peer string is replaced with the
                // contact name.
                if (!ItemBinding.isBlank(contactName)) {
                    chatBody = chatBody.replace(peer, contactName);
                }
                NotificationConfig.content = chatBody;
                NotificationConfig.mode = kind;
                NotificationConfig.sender = peer;
                Intent intent = new Intent(context, Chat.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("number", peer);
                // This branch is reached only for stay_connected, so the last-activity and
                // banner-key extras are always added here.
                if ("stay_connected".equals((String) notifications.kind)) {
                    intent.putExtra("stay_connected_last_activity_type", lastActivity);
                    // The key combines the peer and the activity type. For example, peer "5550100"
                    // with "call" gives "stay_connected_banner_shown_5550100_call".
                    intent.putExtra("stay_connected_banner_shown_key",
                            "stay_connected_banner_shown_" + peer + "_" + lastActivity);
                }
                String savedTitle = NotificationConfig.title;
                String notify = kind == null ? "" : kind;
                ContactUtils.putNotificationExtras(intent, (String) notifications.peerNumber, "open_chat", notify, notify,
                        savedTitle, null, null);
                UserInfo.instance.getClass();
                Uri textRingToneUri = Uri.parse(UserInfo.getTextRingtoneUri());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PushNotificationTask.createChannel();
                }
                String s = "sms_channel_" + textRingToneUri.getPath();
                // A fresh request code is used for each notification, so an earlier stay_connected
                // PendingIntent keeps its own extras.
                int notificationID = NotificationConfig.nextNotificationId();
                PendingIntent resultIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, s);
                builder.setSmallIcon(R.mipmap.ic_launcher_round);
                builder.setContentTitle(NotificationConfig.title);
                builder.setContentText(NotificationConfig.content);
                builder.setAutoCancel(true);
                builder.setSound(textRingToneUri);
                builder.setVibrate(new long[]{0L, 1000L, 500L, 1000L});
                builder.setContentIntent(resultIntent);
                builder.setWhen(System.currentTimeMillis());
                builder.setCategory("msg");
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                AppUtils.addChatMessage(context, builder, peer,
                        AppUtils.getContactDisplayName(context, peer), NotificationConfig.content);
                Notification notification = builder.build();
                notification.sound = textRingToneUri;
                notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                // A null peer gives "", and then the fixed fallback id below is used.
                String digits = peer == null ? "" : MobileNumber.normalize(peer);
                // One notification per peer, derived from the normalized number
                int hashNum;
                if (!digits.isEmpty()) {
                    // The low 16 bits of the hash are combined with a fixed base, so every id
                    // falls between 0x20020000 and 0x2002FFFF. Two peers whose hashes share the
                    // low 16 bits share one notification slot and replace each other.
                    hashNum = digits.hashCode() & 0xffff | 0x20020000;
                } else {
                    hashNum = 536936449;
                }
                notificationManager.notify(hashNum, notification);
                ContactUtils.logNotificationOpened(peer, "open_chat", notify, notify, savedTitle);
                NotificationConfig.saveUnreadLaunch(kind, peer, savedTitle);
            }
            return;
        }

        // These modes are reached only when the push is not a chat notification. Each case
        // returns, so none of them reaches the action routing below.
        AnalyticsLogger isPhoneCallMessage = this.eventLogger;
        String pushMode = (String) data.get("mode");
        if (pushMode != null) {
            switch (pushMode) {
                case "user_renewal": {
                    isPhoneCallMessage.logEventWithLabel(this.getScreen(),
                            AnalyticsEvent.onMessageReceived, "user_renewal");
                    if (data.containsKey("action")) {
                        String renewalAction = (String) data.get("action");
                        // "business" and "individual" renewals are tracked as purchases. Any other
                        // action, or none, skips tracking, but the notification below can still be
                        // posted.
                        if (renewalAction != null && renewalAction.equals("business")) {
                            this.trackPurchase(stringMap, AnalyticsEvent.businessRenewal);
                        } else if (renewalAction != null && renewalAction.equals("individual")) {
                            this.trackPurchase(stringMap, AnalyticsEvent.individualRenewal);
                        }
                    }
                    String link = (String) data.get("link");
                    // The renewal notification is posted only when "link" is non-blank. Without a
                    // link, the push is logged and tracked only.
                    if (link != null && !link.trim().isEmpty()) {
                        String trimmedLink = link.trim();
                        Context context = AppContextHolder.instance.getContext();
                        String title = (String) data.get("title");
                        // The title falls back from "title" to "msg", but only when "msg" does not
                        // start with "{", so that a JSON body is never shown. The last fallback is
                        // the app name.
                        if (title == null || title.trim().isEmpty()) {
                            String msg = (String) data.get("msg");
                            if (msg != null && !msg.trim().isEmpty() && !msg.trim().startsWith("{")) {
                                title = msg;
                            }
                        }
                        String start = title == null || title.trim().isEmpty()
                                ? context.getString(R.string.app_name) : title;
                        String body = (String) data.get("content");
                        // The body is taken from "content", then "body", then the default renewal
                        // string, moving on whenever a value is blank.
                        if (body == null || body.trim().isEmpty()) {
                            body = (String) data.get("body");
                        }
                        if (body == null || body.trim().isEmpty()) {
                            body = context.getString(R.string.user_renewal_notification_default);
                        }
                        Intent startIntent = new Intent(context, MainTabNew.class);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startIntent.putExtra("EXTRA_SERVER_NOTIFICATION_LINK", trimmedLink);
                        NotificationPayload contentData = NotificationConfig.parseNotificationContent(stringMap);
                        startIntent.putExtra("EXTRA_SERVER_NOTIFICATION_TEXT",
                                contentData != null ? (String) contentData.content : "");
                        String messageId = ContactUtils.getMessageId(stringMap);
                        String content;
                        if (data.get("action") == null) {
                            content = "";
                        } else {
                            content = (String) data.get("action");
                        }
                        ContactUtils.putNotificationExtras(startIntent, messageId,
                                "user_renewal", content, trimmedLink, start, null, null);
                        // nextNotificationId is called once for the PendingIntent and again for
                        // notify, so the request code and the notification id are separate values.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationConfig.nextNotificationId(),
                                startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        UserInfo.instance.getClass();
                        Uri component1 = Uri.parse(UserInfo.getTextRingtoneUri());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            PushNotificationTask.createChannel();
                        }
                        String path = "sms_channel_" + component1.getPath();
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, path);
                        builder.setSmallIcon(R.mipmap.ic_launcher_round);
                        builder.setContentTitle(start);
                        builder.setContentText(body);
                        builder.setAutoCancel(true);
                        builder.setSound(component1);
                        builder.setVibrate(new long[]{0L, 1000L, 500L, 1000L});
                        builder.setContentIntent(pendingIntent);
                        long currentTimeMillis = System.currentTimeMillis();
                        builder.setWhen(currentTimeMillis);
                        builder.setCategory("msg");
                        builder.setPriority(NotificationCompat.PRIORITY_MAX);
                        Notification notification = builder.build();
                        notification.sound = component1;
                        notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE))
                                .notify(NotificationConfig.nextNotificationId(), notification);
                        ContactUtils.logNotificationOpened(messageId, "user_renewal", content, trimmedLink, start);
                        NotificationPayload savedContent = NotificationConfig.parseNotificationContent(stringMap);
                        // The saved text comes from parseNotificationContent, not from the body
                        // shown, so it is "" when that parse fails.
                        NotificationConfig.saveUnreadLaunch(trimmedLink, "",
                                savedContent != null ? (String) savedContent.content : "");
                    }
                    return;
                }
                case "reminder": {
                    AnalyticsComponent screen = this.getScreen();
                    AnalyticsEvent onMessageReceived = AnalyticsEvent.onMessageReceived;
                    isPhoneCallMessage.logEventWithLabel(screen, onMessageReceived, "reminder");
                    // The id is read from "msg_id", falling back to "msg-id" when the first is
                    // missing or empty.
                    String msgId = (String) data.get("msg_id");
                    if (msgId == null || msgId.isEmpty()) {
                        msgId = (String) data.get("msg-id");
                    }
                    if (msgId != null && !msgId.isEmpty()) {
                        int id;
                        try {
                            id = Integer.parseInt(msgId);
                        } catch (NumberFormatException e2) {
                            AnalyticsLogger.getInstance().reportError(e2);
                            return;
                        }
                        // A numeric id is handed to DispatchTask on the thread pool. A non-numeric
                        // id is reported and the push ends there.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DispatchTask(id, 14, this));
                        return;
                    }
                    isPhoneCallMessage.logEventWithLabel(this.getScreen(),
                            onMessageReceived, "reminder push missing msg_id");
                    return;
                }
                case "scheduled": {
                    AnalyticsComponent screen = this.getScreen();
                    AnalyticsEvent onMessageReceived = AnalyticsEvent.onMessageReceived;
                    isPhoneCallMessage.logEventWithLabel(screen, onMessageReceived, "scheduled");
                    Context handleIncomingCallPushMessage = AppContextHolder.instance.getContext();
                    String scheduledMsg = (String) data.get("msg");
                    // A scheduled push needs a non-blank "msg". Its trimmed text and the message
                    // id are passed to a task on the thread pool.
                    if (scheduledMsg != null && !scheduledMsg.trim().isEmpty()) {
                        String trimmedMsg = scheduledMsg.trim();
                        String messageId = ContactUtils.getMessageId(stringMap);
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(
                                new com.facebook.internal.u_2(this, handleIncomingCallPushMessage, messageId, trimmedMsg));
                        return;
                    }
                    isPhoneCallMessage.logEventWithLabel(this.getScreen(),
                            onMessageReceived, "scheduled push missing msg");
                    return;
                }
                case "show_promotion": {
                    isPhoneCallMessage.logEventWithLabel(this.getScreen(),
                            AnalyticsEvent.onMessageReceived, "show_promotion");
                    // Promotions are skipped for accounts that are paid and active. A free plan,
                    // or an account that is not active, still gets them.
                    if (!UserInfo.instance.isFreePlan() && UserInfo.isAccountActive()) {
                        isPhoneCallMessage.logEventWithLabel(this.getScreen(),
                                AnalyticsEvent.ignorePromotionNotification, "Paid active account");
                        AnalyticsLogger.logLongMessage("MyFirebaseMessagingService::handleShowPromotion skipped: paid active account");
                        return;
                    }
                    // The check reads promotionScreen raw, compared with 1, while the branches
                    // below use MethodToInvoke.ordinal of the same value.
                    if (NotificationPromotionReceiver.promotionScreen == 1 && UserInfo.hasVerificationCodeNumberAndPlan()) {
                        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE,
                                AnalyticsEvent.ignorePromotionNotification, "Already have add-on verification code");
                        return;
                    }
                    Context context13 = AppContextHolder.instance.getContext();
                    int code = NotificationConfig.nextNotificationId();
                    int promotionScreen = NotificationPromotionReceiver.promotionScreen;
                    String arg1 = (String) data.get("msg");
                    String string3;
                    // A non-blank "msg" overrides the built-in promotion text. Otherwise the text
                    // depends on the promotion screen's ordinal.
                    if (arg1 != null && !arg1.trim().isEmpty()) {
                        string3 = arg1.trim();
                    } else {
                        int i = MethodToInvoke.ordinal(promotionScreen);
                        switch (i) {
                            case 0x0:
                                string3 = context13.getString(R.string.verification_promotion);
                                break;
                            case 0x1:
                            case 0x2:
                                string3 = context13.getString(R.string.promotion_notification);
                                break;
                            default:
                                throw new IncompatibleClassChangeError();
                        }
                    }
                    // Ordinal 0 gives verification text, notification style 1 and the redirect
                    // "to_promotion_verification". Ordinals 1 and 2 give promotion text, style 2
                    // and "to_promotion_get_plan". Any other ordinal throws
                    // IncompatibleClassChangeError.
                    int code2 = MethodToInvoke.ordinal(NotificationPromotionReceiver.promotionScreen);
                    Notification arg3;
                    switch (code2) {
                        case 0x0:
                            arg3 = AppUtils.buildPromotionNotification(context13, code, string3, 1);
                            break;
                        case 0x1:
                        case 0x2:
                            arg3 = AppUtils.buildPromotionNotification(context13, code, string3, 2);
                            break;
                        default:
                            throw new IncompatibleClassChangeError();
                    }
                    ((NotificationManager) context13.getSystemService(NOTIFICATION_SERVICE)).notify(code, arg3);
                    int value3 = MethodToInvoke.ordinal(NotificationPromotionReceiver.promotionScreen);
                    String redirect;
                    switch (value3) {
                        case 0x0:
                            redirect = "to_promotion_verification";
                            break;
                        case 0x1:
                        case 0x2:
                            redirect = "to_promotion_get_plan";
                            break;
                        default:
                            throw new IncompatibleClassChangeError();
                    }
                    // The notification id, as a string, stands in for the message id in the log.
                    ContactUtils.logNotificationOpened(String.valueOf(code), "show_promotion", redirect, redirect,
                            context13.getString(R.string.app_name));
                    NotificationConfig.saveUnreadLaunch(redirect, "", string3);
                    return;
                }
                default:
                    break;
            }
        }

        // JSONObject(Map) copies the push fields, and optString returns "" for a missing key, so
        // action and content are never null.
        JSONObject json = new JSONObject(stringMap);
        String action = json.optString("action");
        String content = json.optString("content");
        String label = "Received a text message";
        // The label is "Received a text message" only when content equals it. Otherwise it is the
        // action, which may be "".
        if (!label.equals(content)) {
            label = action;
        }
        this.eventLogger.logEventWithLabel(this.getScreen(), AnalyticsEvent.onMessageReceived, label);
        // action comes from optString, so it is never null here. A missing action takes the default
        // branch.
        switch (action) {
            // These three actions always go to handleDataMessage, without any attempt at call
            // handling.
            case "special_promotion":
            case "insufficient_sharing_credits":
            case "update_credits":
                this.handleDataMessage(remoteMessage);
                return;
            default: {
                if (content.equals("Received a text message")) {
                    this.handleDataMessage(remoteMessage);
                    return;
                }
                // A push with no fields is logged as an empty payload and is otherwise dropped.
                if (((SimpleArrayMap) stringMap).isEmpty()) {
                    this.eventLogger.logEvent(this.getScreen(), AnalyticsEvent.handleEmptyPayload);
                    return;
                }
                AnalyticsLogger hasHandled = this.eventLogger;
                hasHandled.logEvent(this.getScreen(), AnalyticsEvent.handleIncomingCallPushMessage);
                boolean handled = false;
                if (((SimpleArrayMap) remoteMessage.y()).isEmpty()) {
                    hasHandled.logTriple(
                            "MyFirebaseMessagingService",
                            "handleIncomingCallPushMessage(RemoteMessage)",
                            "data is empty, return false"
                    );
                } else {
                    // The push is offered to the Twilio Voice SDK with a HybridDispatcher
                    // listener. Its boolean result decides whether the generic data handler still
                    // runs.
                    handled = Voice.handleMessage(this, remoteMessage.y(), new HybridDispatcher(this, 27));
                }
                // A push that Voice does not handle goes on to handleDataMessage, so unrecognised
                // data still gets the action and mode processing.
                if (!handled) {
                    this.handleDataMessage(remoteMessage);
                }
                break;
            }
        }
    }

    @Override
    public final void onNewToken(String s) {
        // The token refresh is logged as a "new_token" view event before anything else.
        AnalyticsComponent screen = getScreen();
        eventLogger.logEventWithLabel(screen, AnalyticsEvent.view, "new_token");
        FirebaseMessaging.c().h.onSuccessTask(new com.facebook.appevents.k_2(21));
        try {
            // Blocks the calling thread for 2000 ms before the upload. An interrupt ends the wait
            // early, and the interrupt flag is set again so the thread's owner can still see it.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            AnalyticsLogger.getInstance().reportError(e);
            Thread.currentThread().interrupt();
        }

        // The new token is sent to the server first, then ACTION_FCM_TOKEN is broadcast so that
        // local listeners learn of the refresh.
        ServerSideApi.updatePushNotificationToken(s);
        Intent firebaseToken = new Intent("ACTION_FCM_TOKEN");
        LocalBroadcastManager.getInstance(AppContextHolder.instance.getContext()).sendBroadcast(firebaseToken);
    }
}
