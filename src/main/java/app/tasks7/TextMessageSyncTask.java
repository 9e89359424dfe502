/*
 * Merges server JSON for calls and text messages into the local database and keeps two server-id
 * cursors in the shared store from getInstance(), so that later syncs can resume. doInBackground
 * runs syncItems, which handles callLogs first, then saves and possibly rewinds
 * max_call_server_id. It then handles textMessages, saves max_text_server_id and finally may
 * broadcast a chat refresh. New records of either kind go through addToInbox, which shares a
 * per-sync map of inbox items keyed by the other party's number, while updated records refresh a
 * separate InboxItem preview. callItems carries calls from the call loop to the cursor-rewind
 * scan.
 */
package app.tasks7;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import app.callbacks.AppUtils;
import androidx.room.RoomDatabase;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.models.PhoneCallSnapshot;
import com.pelrenor.app.models.ScheduleSnapshot;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TextMessageSyncTask extends AsyncTask<Void, Object, Object> {
    public final JSONArray textMessages;
    public final JSONArray callLogs;
    /**
     * Holds every call that the call loop inserted or updated, in callLogs order. The rewind scan
     * that follows reads it to find calls that are still in-progress or queued.
     */
    public final ArrayList callItems = new ArrayList<>();
    /**
     * Shared by all instances and used for sync events such as new inbox items, status updates and
     * received verification codes.
     */
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    /**
     * Together with MyApplication.inForeground, this decides whether the refresh broadcast is sent
     * at the end of syncItems.
     */
    public final boolean notifyChat;

//-----------------------------------------------------------------------------------------

    public TextMessageSyncTask(JSONArray textMessages, JSONArray callLogs, boolean shouldNotifyChat) {
        this.textMessages = textMessages;
        this.callLogs = callLogs;
        this.notifyChat = shouldNotifyChat;
    }

//-----------------------------------------------------------------------------------------

    public static void addToInbox(HashMap inbox, String number, PhoneCallRecord phoneCallRecord, ChatMessage message, PhoneCallSnapshot callReminder, ScheduleSnapshot scheduleSnapshot) {
        // Attaches one newly stored record to the inbox entry for number, creating that entry in
        // the map on first use, and finds or creates its contact. The contact is looked up with
        // otherNumber.number, while the map key is the raw number string. Exactly one record is
        // attached, checked in the order call, reminder, schedule, message, so a caller passing
        // both a schedule and its message gets the schedule.
        MobileNumber otherNumber = new MobileNumber(number);
        ContactLink link = PaywallHelper.notificationDao.findByNumber(otherNumber.number);
        MultiRoleHandler dao = PaywallHelper.subscriptionDao;

        InboxItem inboxItem;
        if (inbox.containsKey(number)) {
            inboxItem = (InboxItem) inbox.get(number);
        } else {
            inboxItem = new InboxItem(number);
            inbox.put(number, inboxItem);
        }

        // Hit only when the map already holds number mapped to null. The event is logged and
        // nothing is attached.
        if (inboxItem == null) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.inboxItemNull);
            return;
        }

        Contact contact;
        if (link != null) {
            contact = dao.findContactById(link.contactId);
        } else {
            // With no stored link for this number, a contact named by displayName is inserted with
            // the number at slot 0. Its new row id becomes both unifiedId and the inbox item's
            // lastActivity.
            contact = new Contact(otherNumber.displayName);
            contact.putNumber(0, otherNumber);
            long contactId = dao.insertContact(contact);
            contact.unifiedId = contactId;
            inboxItem.lastActivity = contactId;
        }


        if (phoneCallRecord != null) {
            inboxItem.addCallRecord(phoneCallRecord, contact);
        } else if (callReminder != null) {
            inboxItem.addReminder(callReminder, contact, true);
        } else if (scheduleSnapshot != null) {
            inboxItem.addSchedule(scheduleSnapshot, contact, true);
        } else if (message != null) {
            inboxItem.addTextMessage(message, contact, true);

            // A message whose payload contains this phrase triggers a team refetch with no
            // listener.
            if (message.payload.contains("joined the team and now the admin")) {
                UserInfo.instance.fetchTeam((events.EventListener2) null);
            }
        }
    }

//-----------------------------------------------------------------------------------------

    public final void syncItems() {
        HashMap inbox = new HashMap<>();

        // maxCallServerId only grows from the saved cursor during the loop. For example, a stored
        // 40 with log ids 38, 45 and 42 ends at 45.
        int oldMaxCallServerId = AppleAuthManager.getInstance().getInt("max_call_server_id");
        int maxCallServerId = oldMaxCallServerId;

        for (int i = 0; i < callLogs.length(); i++) {
            JSONObject callLog = callLogs.optJSONObject(i);
            if (callLog == null) {
                continue;
            }

            int serverCallId = callLog.optInt("id");
            String callSid = callLog.optString("root_sid");
            String type = callLog.optString("type");
            String status = callLog.optString("status");
            String otherPartyNumber = callLog.optString("other");
            String ourNumber = callLog.optString("user_number");
            String start = callLog.optString("start");
            String end = callLog.optString("end");

            // Calls are matched by root_sid, not by the numeric id, so the same call seen in a
            // later sync updates its stored row.
            PhoneCallRecord call = PaywallHelper.accountDao.findByCallSid(callSid);

            // Test numbers are still stored below; they skip only the activity flag and the
            // completed-call counter.
            if (!AppConstants.testPhoneNumbers.contains(otherPartyNumber)) {
                if (status.equals("completed")) {
                    AppleAuthManager.getInstance().putBoolean("has_made_or_received_a_text_or_call", Boolean.TRUE);
                    // This counts a completed call once, when it is new or its stored status was
                    // not yet completed.
                    if (call == null || !status.equals(call.status)) {
                        // Example: a call stored as in-progress and now reported completed adds
                        // one. The same completed status on the next sync matches call.status and
                        // adds nothing.
                        int callsCompleted = AppleAuthManager.getInstance().getInt("completed_call_count").intValue() + 1;
                        AppleAuthManager.getInstance().putInt(callsCompleted, "completed_call_count");
                    }
                }
            }

            if (serverCallId > maxCallServerId) {
                maxCallServerId = serverCallId;
            }

            // A new call is saved with whatever status arrives, including in-progress. It is then
            // notified, attached to this sync's inbox map and collected for the rewind scan.
            boolean newCall = call == null;
            if (newCall) {
                call = new PhoneCallRecord(type, otherPartyNumber);
                call.startTime = start;
                call.endTime = end;
                call.userNumber = ourNumber;
                call.status = status;
                call.callSid = callSid;
                call.serverId = serverCallId;
                call.updateCompleted();
                call.save();
                call.showNotification();

                addToInbox(inbox, otherPartyNumber, call, null, null, null);

                callItems.add(call);
            } else if (status.equals(call.status)) {
                // status unchanged since the call was last saved
            } else if (status.matches("in-progress|queued|ringing")) {
                // intermediate call statuses are not saved
            } else {
                // Reached only for a changed status other than in-progress, queued or ringing.
                call.startTime = start;
                call.endTime = end;
                call.status = status;
                call.serverId = serverCallId;
                call.updateCompleted();
                call.save();
                call.showNotification();

                // A fresh InboxItem for the number, not the entry in the sync map, carries the
                // updated call into the stored preview.
                InboxItem item = new InboxItem(otherPartyNumber);
                item.updatePreview(null, null, null, call);
                item.saveToDatabase();

                callItems.add(call);
            }
        }

        // putInt takes the value first and the key second.
        AppleAuthManager.getInstance().putInt(maxCallServerId, "max_call_server_id");

        // a call still in progress is fetched again on the next sync
        for (Object callItem : callItems) {
            PhoneCallRecord call = (PhoneCallRecord) callItem;
            if (!(call.status.equals("in-progress") || call.status.equals("queued"))) {
                continue;
            }

            // Only the first in-progress or queued call in callItems order is used, and the cursor
            // is set just below its id. Example: ids 10, 11 and 12 with 11 in progress first save
            // 12, which is then overwritten with 10. The serverId > 0 check keeps a call without
            // an id from writing a negative cursor.
            int decrementedPreviousId = call.serverId - 1;
            if (call.serverId > 0) {
                AppleAuthManager.getInstance().putInt(decrementedPreviousId, "max_call_server_id");
            }
            break;
        }

        // This cursor is not kept as a running maximum. Each new item sets it to that item's id,
        // so it ends at the id of the last new item in array order. Example: stored 50, then new
        // ids 51 and 53, gives 53.
        int maxTextServerId = AppleAuthManager.getInstance().getInt("max_text_server_id");

        for (int i = 0; i < textMessages.length(); i++) {
            JSONObject textMessage = textMessages.optJSONObject(i);
            if (textMessage == null) {
                continue;
            }

            int serverMessageId = textMessage.optInt("id");
            // optInt yields 0 for a missing or non-numeric id, so such entries are skipped along
            // with negative ids.
            if (serverMessageId <= 0) {
                continue;
            }

            String messageDirection = textMessage.optString("type");
            String recipientNumber = textMessage.optString("user_number");
            String senderNumber = textMessage.optString("this");
            String otherPartyNumber = textMessage.optString("other");
            String messageBody = textMessage.optString("msg");
            String sentTime = textMessage.optString("time");
            String fileFullUrl = textMessage.optString("file_full_url");
            String fileThumbnailUrl = textMessage.optString("file_thumbnail_url");
            String fileMimeType = textMessage.optString("file_mime_type");
            String metadata_type = textMessage.optString("msg_type");
            String deliveryStatus = textMessage.optString("status");
            String synced = textMessage.optString("is_internal");
            String attachmentUrl = textMessage.optString("source_website", "");
            String screenedCipherPayload = textMessage.optString("schedule_time_utc", "");

            // msg_type chooses which table is searched. Reminders and schedules are looked up only
            // in their own tables and never as text messages, so at most one of the three lookups
            // returns a row.
            boolean isCallReminder = "reminder".equals(metadata_type);
            boolean isSchedule = "schedule".equals(metadata_type);

            ChatMessage existingMessage = isCallReminder || isSchedule ? null
                    : PaywallHelper.planDao.findByServerId(serverMessageId);
            PhoneCallSnapshot existingReminder = isCallReminder ? PaywallHelper.messageDao.findReminderByServerId(serverMessageId) : null;
            ScheduleSnapshot existingSchedule = isSchedule ? PaywallHelper.settingsDao.findByServerId(serverMessageId) : null;

            if (!AppConstants.testPhoneNumbers.contains(otherPartyNumber)) {
                if (deliveryStatus.equals("delivered") || messageDirection.equals("in")) {
                    AppleAuthManager.getInstance().putBoolean("has_made_or_received_a_text_or_call", Boolean.TRUE);
                }
            }

            boolean newItem = existingMessage == null && existingReminder == null && existingSchedule == null;
            if (newItem) {
                ChatMessage message = new ChatMessage(messageDirection, recipientNumber, otherPartyNumber, messageBody, metadata_type);
                message.recipient = recipientNumber;
                // For verification codes the trimmed sender number goes into accountId; a blank
                // sender leaves it unset.
                if ("verify_code".equals(metadata_type) && senderNumber != null && !senderNumber.trim().isEmpty()) {
                    message.accountId = senderNumber.trim();
                }
                message.lastError = fileMimeType;
                message.segmentCount = serverMessageId;
                message.setServerId(sentTime);
                message.reference = fileThumbnailUrl;
                message.reason = fileFullUrl;
                message.statusNote = deliveryStatus;
                // unread is true for delivered, queued and scheduled, and sending only for
                // blocked_low_credits. Further down, synced is true only for the exact string yes.
                message.unread = "delivered".equals(deliveryStatus) || "queued".equals(deliveryStatus) || "scheduled".equals(deliveryStatus);
                message.thumbnailUrl = screenedCipherPayload;
                message.sending = "blocked_low_credits".equals(deliveryStatus);
                message.updateDeliveryStatus(deliveryStatus);
                message.synced = synced.equals("yes");
                // Verification codes always get a non-null attachmentUrl, either trimmed or empty.
                if ("verify_code".equals(metadata_type)) {
                    if (attachmentUrl != null && !attachmentUrl.trim().isEmpty()) {
                        message.attachmentUrl = attachmentUrl.trim();
                    } else {
                        message.attachmentUrl = "";
                    }
                }

                PhoneCallSnapshot reminder = null;
                ScheduleSnapshot schedule = null;
                // Reminder and schedule items are stored only in their own tables; the ChatMessage
                // just supplies their fields and is saved itself only for plain texts. The
                // reminder takes its row id from insertReminder before the update writes the full
                // row.
                if (isCallReminder) {
                    reminder = new PhoneCallSnapshot(message);
                    reminder.count = serverMessageId;
                    reminder.id = PaywallHelper.messageDao.insertReminder(reminder);
                    PaywallHelper.messageDao.updateReminder(reminder);
                } else if (isSchedule) {
                    schedule = new ScheduleSnapshot(message);
                    schedule.contactId = serverMessageId;
                    ItemBinding settingsDao = PaywallHelper.settingsDao;
                    // Room commits the insert only if setTransactionSuccessful ran before
                    // endTransaction. If insertSchedule throws, endTransaction in the finally
                    // block rolls the insert back and the exception propagates.
                    RoomDatabase database = (RoomDatabase) settingsDao.database;
                    database.beginTransaction();
                    try {
                        ItemBinding.insertSchedule(settingsDao, schedule);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } else {
                    message.save();
                }

                if ("verify_code".equals(metadata_type)) {
                    analytics.logEventWithLabel(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.receiveVerificationCode, message.attachmentUrl == null ? "" : message.attachmentUrl);
                }

                message.report(AnalyticsComponent.SERVER_SIDE_API);
                // Both status hooks run for every new item, whereas the existing-message branch
                // runs each one only on a matching status transition.
                UserInfo.onMessageStatus(messageDirection, deliveryStatus, otherPartyNumber);
                UserInfo.instance.onDeliveryStatus(messageDirection, deliveryStatus, otherPartyNumber, fileFullUrl, fileMimeType, serverMessageId);

                analytics.logEventWithLabel(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.addNewInboxItems, "Message id: " + serverMessageId);


                // Reminders pass a null message so that only the reminder is attached. Schedules
                // pass both, and addToInbox picks the schedule first.
                addToInbox(inbox, otherPartyNumber, null, isCallReminder ? null : message, reminder, schedule);
                maxTextServerId = serverMessageId;

            } else if (existingReminder != null) {
                // The reminder keeps its status string in startTime, so a change there triggers
                // the update. The preview is refreshed either way.
                if (!deliveryStatus.equals(existingReminder.startTime)) {
                    existingReminder.startTime = deliveryStatus;
                    existingReminder.isActive = "delivered".equals(deliveryStatus) || "queued".equals(deliveryStatus) || "scheduled".equals(deliveryStatus);
                    existingReminder.isRead = Boolean.TRUE;
                    PaywallHelper.messageDao.updateReminder(existingReminder);
                }

                new InboxItem(otherPartyNumber).updatePreview(null, existingReminder, null, null);
            } else if (existingSchedule != null) {
                if (!deliveryStatus.equals(existingSchedule.description)) {
                    // True when a schedule that was inactive now reports delivered or queued. In
                    // that case active2 is cleared and label gets the current date-time; otherwise
                    // active2 is set. Example: active false with queued takes the first path,
                    // while active true with queued takes the second.
                    boolean wasNotDelivered = !existingSchedule.active && (("delivered".equals(deliveryStatus)) || "queued".equals(deliveryStatus));

                    existingSchedule.description = deliveryStatus;
                    existingSchedule.active = "delivered".equals(deliveryStatus) || "queued".equals(deliveryStatus);

                    if (wasNotDelivered) {
                        existingSchedule.active2 = Boolean.FALSE;
                        existingSchedule.label = AppUtils.getCurrentDateTime(false);
                    } else {
                        existingSchedule.active2 = Boolean.TRUE;
                    }

                    PaywallHelper.settingsDao.update(existingSchedule);
                }

                new InboxItem(otherPartyNumber).updatePreview(null, null, existingSchedule, null);
            } else if (existingMessage != null) {
                // A stored verification-code message with no attachmentUrl is filled in when the
                // server now sends a non-blank source_website.
                boolean needsModelSync = "verify_code".equals(existingMessage.type)
                        && (existingMessage.attachmentUrl == null || existingMessage.attachmentUrl.trim().isEmpty())
                        && !attachmentUrl.trim().isEmpty();

                // Stored link values are passed first to firstNonEmpty. restoredAttachmentLinks
                // records whether either merged value differs from the stored one, which then
                // forces a save.
                String mergedFileFullUrl = ChatMessage.firstNonEmpty(existingMessage.reason, fileFullUrl);
                String mergedFileThumbnailUrl = ChatMessage.firstNonEmpty(existingMessage.reference, fileThumbnailUrl);
                boolean restoredAttachmentLinks = !mergedFileFullUrl.equals(existingMessage.reason) || !mergedFileThumbnailUrl.equals(existingMessage.reference);
                if (restoredAttachmentLinks) {
                    existingMessage.reason = mergedFileFullUrl;
                    existingMessage.reference = mergedFileThumbnailUrl;
                }

                if (deliveryStatus.equals(existingMessage.statusNote) && !needsModelSync && !restoredAttachmentLinks) {
                    continue; // nothing changed since the message was last saved
                } else {
                    analytics.logEventWithLabel(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.updateTextMessageStatus, "Message id: " + serverMessageId);
                }

                existingMessage.segmentCount = serverMessageId;

                if (!deliveryStatus.equals(existingMessage.statusNote)) {
                    // Hooks fire only on transitions into a state. Queued to delivered fires
                    // onMessageStatus, and queued to failed fires onDeliveryStatus. Failed to
                    // blocked_low_credits fires neither, because both count as undelivered.
                    boolean becameDelivered = "delivered".equals(deliveryStatus) && !"delivered".equals(existingMessage.statusNote);
                    boolean becameUndelivered = ("failed".equals(deliveryStatus) || "blocked_low_credits".equals(deliveryStatus)) && !("failed".equals(existingMessage.statusNote) || "blocked_low_credits".equals(existingMessage.statusNote));

                    existingMessage.statusNote = deliveryStatus;
                    existingMessage.unread = "delivered".equals(deliveryStatus) || "queued".equals(deliveryStatus) || "scheduled".equals(deliveryStatus);
                    existingMessage.sending = "blocked_low_credits".equals(deliveryStatus);
                    existingMessage.updateDeliveryStatus(deliveryStatus);
                    if (becameDelivered) {
                        UserInfo.onMessageStatus(messageDirection, deliveryStatus, otherPartyNumber);
                    }
                    if (becameUndelivered) {
                        UserInfo.instance.onDeliveryStatus(messageDirection, deliveryStatus, otherPartyNumber, fileFullUrl, fileMimeType, serverMessageId);
                    }
                }
                if (needsModelSync && !attachmentUrl.trim().isEmpty()) {
                    existingMessage.attachmentUrl = attachmentUrl.trim();
                }

                // Reached when the status, attachmentUrl or links changed. The preview refresh
                // goes through a fresh InboxItem, as in the call branch.
                existingMessage.save();
                existingMessage.report(AnalyticsComponent.SERVER_SIDE_API);
                new InboxItem(otherPartyNumber).updatePreviewFromText(existingMessage);
            }
        }

        // Written even when no new text arrived, in which case the stored value is rewritten
        // unchanged.
        AppleAuthManager.getInstance().putInt(maxTextServerId, "max_text_server_id");

        // The refresh is an in-process LocalBroadcastManager broadcast. It is sent only while the
        // app is in the foreground and notifyChat is set, and skipped when no context is
        // available.
        if (MyApplication.inForeground && notifyChat) {
            Context context = AppContextHolder.instance.getContext();
            if (context != null) {
                Intent intent = new Intent("ACTION_REFRESH_CHAT_PAGE");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

//-----------------------------------------------------------------------------------------

    @Override
    public final Object doInBackground(Void... voids) {
        // Runs the whole sync on AsyncTask's background thread. The returned marker goes unused,
        // since onPostExecute does nothing.
        syncItems();
        return "sync_text_messages";
    }

//-----------------------------------------------------------------------------------------

    @Override
    public final void onPostExecute(Object result) {
    }

}
