/*
 * Packs an integer kind, a target object and an integer argument into a Runnable, and run()
 * switches on kind to choose how to cast the target and what to do with the argument. Kinds 0 to
 * 16 each have a branch of their own, and every other kind falls into the default branch, so the
 * kind and the runtime type of the target must agree or the cast throws ClassCastException.
 * Depending on the branch, the argument acts as an audio focus-change code, a request token
 * compared against a view model counter, a list position, or a server message id.
 */
package app.dispatch2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appsearch.exceptions.AppSearchException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.AppUtils;
import app.callbacks.MiscUtils;

import app.payload.PayloadHandler;

import app.ads2.NotificationConfig;

import app.contacts2.ExceptionFormatter;

import app.recovery.ConsumableEvent;
import app.recovery.EmptyInstance;
import app.recovery.PlanRepurchaseViewModel;
import app.recovery.RestoreNumberViewModel;
import app.recovery.SharedInstance;
import app.recovery.ValueHolder;

import app.referrer.ReferrerStateListener;

import schedule.ReminderAction;

import app.tasks7.PushNotificationTask;

import app.verification.ManagedNumber;

import com.android.installreferrer.api.InstallReferrerClient;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.Ca;
import com.inmobi.media.e2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneCallSnapshot;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.BackgroundViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.core.app.NotificationCompat;

/**
 * All three fields are final and set only in the constructor, so run() sees the same values
 * however many times it is called.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values outside 0 to 16 reach the default branch.
     */
    public final int kind;
    /**
     * Cast in run() to a type that depends on kind, so it must match the kind it was created with.
     */
    public final Object target;
    /**
     * Its meaning depends on kind; several branches compare it to a view model counter or use it
     * as a message id or adapter position.
     */
    public final int argument;

    /**
     * The parameter order (argument, kind, target) differs from the field order, and swapping the
     * two ints still compiles but runs the wrong branch with the wrong value.
     */
    public DispatchTask(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int argument = this.argument;
        Object obj = this.target;
        switch (kind) {
            // The argument is passed on unchanged as the failure reason for the font callback.
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) obj).onFontRetrievalFailed(argument);
                break;
            case 1: {
                // Audio focus change for the first player
                bd.d_2 audioFocusManager = (bd.d_2) ((bd.c_2) obj).c;
                // The codes handled are -3, -2, -1 and 1, matching Android's audio focus-change
                // values. -3 and -2 share this test, but only -2 updates the playback target
                // before calling b(2), while -3 only calls b(3).
                if (argument == -3 || argument == -2) {
                    if (argument == -2) {
                        bd.b0_2 focusRequest = (bd.b0_2) audioFocusManager.f;
                        if (focusRequest != null) {
                            bd.e0_2 playbackTarget = focusRequest.a;
                            boolean playing = playbackTarget.m();
                            // The second argument is 2 when m() reports true and 1 otherwise, so
                            // playing=true gives S(0, 2, true).
                            playbackTarget.S(0, playing ? 2 : 1, playing);
                        }
                        audioFocusManager.b(2);
                    } else {
                        audioFocusManager.b(3);
                    }
                } else if (argument != -1) {
                    if (argument == 1) {
                        audioFocusManager.b(1);
                        bd.b0_2 focusRequest = (bd.b0_2) audioFocusManager.f;
                        if (focusRequest != null) {
                            bd.e0_2 playbackTarget = focusRequest.a;
                            playbackTarget.S(1, 1, playbackTarget.m());
                        }
                    } else {
                        MiscUtils.logWithValue(argument, "Unknown focus change type: ", "AudioFocusManager");
                    }
                } else {
                    bd.b0_2 focusRequest = (bd.b0_2) audioFocusManager.f;
                    if (focusRequest != null) {
                        bd.e0_2 playbackTarget = focusRequest.a;
                        boolean playing = playbackTarget.m();
                        // This picks the same second argument as the -2 branch, but the first
                        // argument is -1, and a() is called afterwards instead of b().
                        playbackTarget.S(-1, !playing ? 1 : 2, playing);
                    }
                    audioFocusManager.a();
                }
                break;
            }
            // Kinds 2, 3 and 4 pass the target and argument unchanged to static helpers.
            case 2:
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) obj, argument);
                break;
            case 3:
                com.applovin.impl.sdk.j_2.b((com.applovin.impl.sdk.j_2.a_2) obj, argument);
                break;
            case 4:
                MaxAdPlacer.a((MaxAdPlacer) obj, argument);
                break;
            case 5: {
                BackgroundViewModel backgroundViewModel = (BackgroundViewModel) obj;
                // The text message records live in the database's message record DAO.
                MessageRecordDao messageRecordDao = PaywallHelper.planDao;
                // Selects only rows whose content_type is 'verify_code', newest created_time
                // first, with no bind arguments.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TextMessageRecords WHERE content_type = 'verify_code' ORDER BY created_time DESC", 0);
                androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) messageRecordDao.host;
                // Room throws here if this runs on the main thread, so kind 5 must be executed on
                // a background thread.
                database.assertNotMainThread();
                Cursor cursor = database.query(query);
                ArrayList<ChatMessage> messages;
                try {
                    // Every column index is looked up once before the loop, and
                    // getColumnIndexOrThrow throws if the table lacks any of these columns.
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serverIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int messageTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
                    int userNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
                    int phoneNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    int otherNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
                    int messageContentColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
                    int createdTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
                    int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int isDeliveredColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
                    int isBlockedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked_low_credits");
                    int mimeTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_mime_type");
                    int thumbnailColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_thumbnail_url");
                    int fullUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_full_url");
                    int isReadColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                    int isPlayedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_played");
                    int isInternalColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_internal");
                    int sourceWebsiteColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source_website");
                    int reminderNoteColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
                    int contentTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                    messages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes message_type, other_number, message_content and
                        // content_type in that order. The remaining columns are assigned to fields
                        // below.
                        ChatMessage chatMessage = new ChatMessage(cursor.isNull(messageTypeColumn) ? null : cursor.getString(messageTypeColumn), cursor.isNull(otherNumberColumn) ? null : cursor.getString(otherNumberColumn), cursor.isNull(messageContentColumn) ? null : cursor.getString(messageContentColumn), cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn));
                        chatMessage.messageId = cursor.getLong(idColumn);
                        // Column-to-field assignments are not name-for-name, for example server_id
                        // goes into segmentCount and created_time into serverId, so check both
                        // sides when adding a column.
                        chatMessage.segmentCount = cursor.getInt(serverIdColumn);
                        chatMessage.recipient = cursor.isNull(userNumberColumn) ? null : cursor.getString(userNumberColumn);
                        chatMessage.accountId = cursor.isNull(phoneNumberColumn) ? null : cursor.getString(phoneNumberColumn);
                        chatMessage.serverId = cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn);
                        chatMessage.statusNote = cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn);
                        // Integer flag columns become booleans, and any nonzero value counts as
                        // true.
                        chatMessage.unread = cursor.getInt(isDeliveredColumn) != 0;
                        chatMessage.sending = cursor.getInt(isBlockedColumn) != 0;
                        chatMessage.lastError = cursor.isNull(mimeTypeColumn) ? null : cursor.getString(mimeTypeColumn);
                        chatMessage.reference = cursor.isNull(thumbnailColumn) ? null : cursor.getString(thumbnailColumn);
                        chatMessage.reason = cursor.isNull(fullUrlColumn) ? null : cursor.getString(fullUrlColumn);
                        // Nullable flag columns give a three-state Boolean: SQL NULL stays null, 0
                        // becomes false, and any other value becomes true.
                        Integer isRead = cursor.isNull(isReadColumn) ? null : Integer.valueOf(cursor.getInt(isReadColumn));
                        chatMessage.delivered = isRead == null ? null : Boolean.valueOf(isRead.intValue() != 0);
                        Integer isPlayed = cursor.isNull(isPlayedColumn) ? null : Integer.valueOf(cursor.getInt(isPlayedColumn));
                        chatMessage.seen = isPlayed == null ? null : Boolean.valueOf(isPlayed.intValue() != 0);
                        Integer isInternal = cursor.isNull(isInternalColumn) ? null : Integer.valueOf(cursor.getInt(isInternalColumn));
                        chatMessage.synced = isInternal == null ? null : Boolean.valueOf(isInternal.intValue() != 0);
                        chatMessage.attachmentUrl = cursor.isNull(sourceWebsiteColumn) ? null : cursor.getString(sourceWebsiteColumn);
                        chatMessage.attachmentType = cursor.isNull(reminderNoteColumn) ? null : cursor.getString(reminderNoteColumn);
                        messages.add(chatMessage);
                    }
                } finally {
                    // Runs even if a column lookup throws, so the cursor is always closed and the
                    // pooled query is always released.
                    cursor.close();
                    query.release();
                }
                // Backfilling numbers is skipped entirely when the query returned no rows.
                if (!messages.isEmpty()) {
                    // getValue() can be null before the list is first set. Null entries and blank
                    // numbers are dropped, so numbers holds only non-blank strings.
                    List<ManagedNumber> list = (List<ManagedNumber>) backgroundViewModel.items.getValue();
                    ArrayList<String> numbers = new ArrayList<>();
                    if (list != null) {
                        for (ManagedNumber next : list) {
                            if (next != null) {
                                String number = next.number;
                                if (number != null && !number.trim().isEmpty()) {
                                    numbers.add(number);
                                }
                            }
                        }
                    }
                    // First non-blank number fills verify_code messages that have none
                    String firstNumber = null;
                    // Because numbers already holds only non-blank strings, this takes its first
                    // element, trimmed. For items [null, " ", " 12345 "] the result is "12345".
                    for (String number : numbers) {
                        if (number != null && !number.trim().isEmpty()) {
                            firstNumber = number.trim();
                            break;
                        }
                    }
                    if (firstNumber != null && !firstNumber.trim().isEmpty()) {
                        String trimmedNumber = firstNumber.trim();
                        // Only verify_code messages whose accountId is null or blank receive the
                        // number, and existing account ids are kept.
                        for (ChatMessage message : messages) {
                            if (message != null && "verify_code".equals(message.type)) {
                                String accountId = message.accountId;
                                if (accountId == null || accountId.trim().isEmpty()) {
                                    message.accountId = trimmedNumber;
                                }
                            }
                        }
                    }
                }
                for (ChatMessage message : messages) {
                    if (message != null) {
                        "verify_code".equals(message.type);
                    }
                }
                // A newer request that advanced requestCounter makes this result stale, so it is
                // dropped. postValue is used because this code runs off the main thread.
                if (argument == backgroundViewModel.requestCounter.get()) {
                    backgroundViewModel.selectedItems.postValue(messages);
                }
                break;
            }
            case 6: {
                f0.l_2 session = (f0.l_2) obj;
                SystemClock.elapsedRealtime();
                // An AppSearchException is logged as a warning and not rethrown, so run() returns
                // normally.
                try {
                    session.a.l(argument);
                } catch (AppSearchException e) {
                    Log.w("AppSearchSessionImpl", "Error occurred when check for optimize", e);
                }
                break;
            }
            case 7: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // If get() returns null, nothing is moved. Otherwise the argument goes to y()
                // together with false.
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.y(view, argument, false);
                }
                break;
            }
            case 8: {
                Context context = (Context) obj;
                // A new client is built on every run. The connection is asynchronous, and the
                // listener receives the client, context and argument to handle the result.
                InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
                client.startConnection(new ReferrerStateListener(client, context, argument));
                break;
            }
            case 9: {
                PlanRepurchaseViewModel planRepurchaseViewModel = (PlanRepurchaseViewModel) ((PayloadHandler) obj).target;
                // Same stale-result guard as kind 5: only the run whose argument equals the
                // current requestCount clears the in-flight flag and emits the one-shot event.
                if (argument == planRepurchaseViewModel.requestCount) {
                    planRepurchaseViewModel.requestInFlight = false;
                    planRepurchaseViewModel.networkError.setValue(new ConsumableEvent(EmptyInstance.INSTANCE));
                }
                break;
            }
            case 10: {
                RestoreNumberViewModel restoreNumberViewModel = (RestoreNumberViewModel) ((PayloadHandler) obj).target;
                // Only a run matching balanceRequestCount clears balanceLoading and publishes the
                // new loading state, so older responses are ignored.
                if (argument == restoreNumberViewModel.balanceRequestCount) {
                    restoreNumberViewModel.balanceLoading = false;
                    restoreNumberViewModel.loadingState.setValue(new ValueHolder(SharedInstance.INSTANCE));
                }
                break;
            }
            case 11: {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) obj).getLayoutManager();
                // Nothing happens for a null or non-linear layout manager. Offset 0 lines the item
                // up with the list's starting edge.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    linearLayoutManager.scrollToPositionWithOffset(argument, 0);
                }
                break;
            }
            // Kinds 12 and 13 forward the target and argument to static helpers.
            case 12:
                Ca.a((Ca) obj, argument);
                break;
            case 13:
                e2.a((e2) obj, argument);
                break;
            case 14: {
                MyFirebaseMessagingService myFirebaseMessagingService = (MyFirebaseMessagingService) obj;
                AnalyticsLogger analyticsLogger = myFirebaseMessagingService.eventLogger;
                // In this branch the argument is the server message id used for every lookup, log
                // line and notification id.
                Context context = AppContextHolder.instance.getContext();
                try {
                    // If the database cannot be opened, the error is reported, a labelled event
                    // records the message id, and the branch returns without notifying.
                    PaywallHelper.initDatabase(context);
                } catch (RuntimeException e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    analyticsLogger.logEventWithLabel(myFirebaseMessagingService.getScreen(), AnalyticsEvent.onMessageReceived, String.format("reminder push: database not ready for msg_id=%d", Integer.valueOf(argument)));
                    return;
                }
                WelcomeFaqItemBinding messageDao = PaywallHelper.messageDao;
                // A null messageDao skips everything below and reaches the "database not ready"
                // log after this block.
                if (messageDao != null) {
                    PhoneCallSnapshot reminder = messageDao.findReminderByServerId(argument);
                    if (reminder == null) {
                        analyticsLogger.logEventWithLabel(myFirebaseMessagingService.getScreen(), AnalyticsEvent.onMessageReceived, String.format("reminder push: no local record for msg_id=%d", Integer.valueOf(argument)));
                        return;
                    }
                    // Match the reminder note against the localized action labels
                    // The reminder_note column is read into userNumber.
                    String note = reminder.userNumber;
                    ReminderAction reminderAction;
                    // Breaking out of the labelled block keeps reminderAction set to the matching
                    // candidate. A null or blank note, or no match, reaches the assignment of null
                    // instead.
                    resolve: {
                        if (note != null) {
                            String trimmedNote = note.trim();
                            if (!trimmedNote.isEmpty()) {
                                Locale locale = Locale.getDefault();
                                String lowerNote = trimmedNote.toLowerCase(locale);
                                // Candidates are tried in the order SendText, FollowUp, CallBack,
                                // and the first match wins even if the note contains more than one
                                // label.
                                ReminderAction[] candidates = new ReminderAction[3];
                                ReminderAction followUp = ReminderAction.FollowUp;
                                ReminderAction callBack = ReminderAction.CallBack;
                                candidates[0] = ReminderAction.SendText;
                                candidates[1] = followUp;
                                candidates[2] = callBack;
                                for (int index = 0; index < 3; index++) {
                                    reminderAction = candidates[index];
                                    String lowerLabel = context.getString(reminderAction.labelRes).toLowerCase(locale);
                                    // Empty labels are skipped because every string contains "".
                                    // Both sides are lowercased with the default locale, so if a
                                    // label were "call back", the note "Please CALL BACK" would
                                    // match it.
                                    if (!lowerLabel.isEmpty() && lowerNote.contains(lowerLabel)) {
                                        break resolve;
                                    }
                                }
                            }
                        }
                        reminderAction = null;
                    }
                    if (reminderAction == null) {
                        analyticsLogger.logEventWithLabel(myFirebaseMessagingService.getScreen(), AnalyticsEvent.onMessageReceived, String.format("reminder push: unable to resolve action for msg_id=%d", Integer.valueOf(argument)));
                        return;
                    }
                    // A missing phone number becomes "", which later leaves the display name in
                    // the body empty and puts "" into the intent and broadcast.
                    String phoneNumber = reminder.phoneNumber;
                    if (phoneNumber == null) {
                        phoneNumber = "";
                    }
                    String currentDateTime = AppUtils.getCurrentDateTime(false);
                    // The reminder is marked delivered, set active and unread, stamped with the
                    // current time, and saved before any notification is shown.
                    reminder.isRead = Boolean.FALSE;
                    reminder.startTime = "delivered";
                    reminder.isActive = true;
                    reminder.otherNumber = currentDateTime;
                    PaywallHelper.messageDao.updateReminder(reminder);
                    // The chat message with the same server id gets the same timestamp in serverId
                    // and is written back through insertMessage.
                    ChatMessage chatMessage = PaywallHelper.planDao.findByServerId(argument);
                    if (chatMessage != null) {
                        chatMessage.serverId = currentDateTime;
                        PaywallHelper.planDao.insertMessage(chatMessage);
                    }
                    int ordinal = reminderAction.ordinal();
                    // Ordinal 0 picks the call-back string, ordinal 1 the send-text string, and
                    // any other ordinal the follow-up string.
                    int labelRes = ordinal != 0
                            ? ordinal != 1 ? R.string.reminder_due_popup_action_follow_up
                            : R.string.reminder_due_popup_action_send_text
                            : R.string.reminder_due_popup_action_call_back;
                    String actionLabel = context.getString(labelRes);
                    String title = context.getString(R.string.chat_reminder_notification_title_time, actionLabel);
                    // MobileNumber is built only for a non-empty number, and its displayName fills
                    // the second placeholder of the body.
                    String body = context.getString(R.string.reminder_due_popup_body, actionLabel, phoneNumber.isEmpty() ? "" : new MobileNumber(phoneNumber).displayName);
                    Intent intent = new Intent(context, Chat.class);
                    intent.setFlags(603979776);
                    intent.putExtra("number", phoneNumber);
                    ContactUtils.attachNotificationExtras(intent, String.valueOf(argument), "reminder", reminderAction.name(), "", title, null, null);
                    // Using the message id as the request code gives each message its own
                    // PendingIntent instead of reusing one across reminders.
                    PendingIntent activity = PendingIntent.getActivity(context, argument, intent, 201326592);
                    Uri uri = Uri.parse(UserInfo.getTextRingtoneUri());
                    // Notification channels exist only from API 26, so the channel set-up is
                    // called only there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        PushNotificationTask.createChannel();
                    }
                    // The channel id is derived from the ringtone URI's path, so different
                    // ringtones produce different channel ids.
                    String channelId = "sms_channel_" + uri.getPath();
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                    builder.setSmallIcon(R.mipmap.ic_launcher_round);
                    builder.setContentTitle(title);
                    builder.setContentText(body);
                    builder.setAutoCancel(true);
                    builder.setSound(uri);
                    // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000
                    // ms.
                    builder.setVibrate(new long[]{0L, 1000L, 500L, 1000L});
                    builder.setContentIntent(activity);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setCategory("msg");
                    builder.setPriority(2);
                    Notification builtNotification = builder.build();
                    builtNotification.sound = uri;
                    builtNotification.defaults |= 6;
                    ((NotificationManager) context.getSystemService("notification")).notify(argument, builtNotification);
                    ContactUtils.logRetentionNotification(String.valueOf(argument), "reminder", reminderAction.name(), "", title, null, null);
                    NotificationConfig.saveUnreadLaunch("", phoneNumber, title);
                    // After the notification is posted, an in-process broadcast carries the action
                    // name and number for the popup, followed by a chat-page refresh broadcast.
                    Intent popupIntent = new Intent("ACTION_REMINDER_DUE_POPUP");
                    popupIntent.putExtra("EXTRA_REMINDER_DUE_ACTION", reminderAction.name());
                    popupIntent.putExtra("EXTRA_REMINDER_DUE_OTHER_NUMBER", phoneNumber);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(popupIntent);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_REFRESH_CHAT_PAGE"));
                    return;
                }
                // Reached only when messageDao is null, and logs the same label as a failed
                // database start.
                analyticsLogger.logEventWithLabel(myFirebaseMessagingService.getScreen(), AnalyticsEvent.onMessageReceived, String.format("reminder push: database not ready for msg_id=%d", Integer.valueOf(argument)));
                break;
            }
            // Same codes as kind 1, but with different values: -2 calls U(0, 1, C()) then b(3), -3
            // calls b(4), 1 calls b(2) then U(1, 1, C()), and -1 calls U(-1, 2, C()), a(), then
            // b(1).
            case 15: {
                // Audio focus change for the second player
                bd.d_2 audioFocusManager = (bd.d_2) ((bd.c_2) obj).c;
                if (argument == -3 || argument == -2) {
                    if (argument == -2) {
                        v3.m_2 playerRef = (v3.m_2) audioFocusManager.f;
                        if (playerRef != null) {
                            v3.p_2 player = playerRef.a;
                            player.U(0, 1, player.C());
                        }
                        audioFocusManager.b(3);
                    } else {
                        audioFocusManager.b(4);
                    }
                } else if (argument != -1) {
                    if (argument == 1) {
                        audioFocusManager.b(2);
                        v3.m_2 playerRef = (v3.m_2) audioFocusManager.f;
                        if (playerRef != null) {
                            v3.p_2 player = playerRef.a;
                            player.U(1, 1, player.C());
                        }
                    } else {
                        ExceptionFormatter.log(argument, "Unknown focus change type: ", "AudioFocusManager");
                    }
                } else {
                    v3.m_2 playerRef = (v3.m_2) audioFocusManager.f;
                    if (playerRef != null) {
                        v3.p_2 player = playerRef.a;
                        player.U(-1, 2, player.C());
                    }
                    audioFocusManager.a();
                    audioFocusManager.b(1);
                }
                break;
            }
            case 16: {
                InboxTabNew inboxTabNew = (InboxTabNew) obj;
                Date date = InboxTabNew.lastRefresh;
                // The argument is passed as the first parameter of openRestoreOffer, with "card"
                // as the second.
                inboxTabNew.openRestoreOffer(argument, "card");
                break;
            }
            default: {
                PointsPurchase pointsPurchase = (PointsPurchase) obj;
                // Accepts only 0 <= argument < countries.size(). With five countries, argument 5
                // or -1 does nothing.
                if (argument < pointsPurchase.countries.size() && argument >= 0) {
                    // Returns null when that position has no laid-out view holder, for example
                    // when it is off screen, so no click is performed.
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) pointsPurchase.binding.recyclerView).findViewHolderForAdapterPosition(argument);
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        if (itemView != null) {
                            itemView.performClick();
                        }
                    }
                }
                break;
            }
        }
    }
}
