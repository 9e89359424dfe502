/*
 * Stores one incoming message according to its type, and does nothing when networkId is not the
 * current generation. Reminders are skipped when their server id is already stored and are
 * otherwise inserted. Schedules are always inserted, inside a transaction. Any other type is a
 * chat message: an existing one may have its image text and reference refreshed, and a new one is
 * saved. Each new save is reported to analytics and may advance the stored max text server id. The
 * status string reaches the screen in onPostExecute.
 */
package app.tasks7;

import android.os.AsyncTask;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AppleAuthManager;
import events.EventListener2;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.models.PhoneCallSnapshot;
import com.pelrenor.app.models.ScheduleSnapshot;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.views.TrackableActivity;


public final class TextMessageSaveTask extends AsyncTask<Void, Object, Object> {

    public final ChatMessage message;
    public final TrackableActivity activity;
    public final String bodyText;
    public final String attachmentUrl;
    /**
     * Besides allowing the image merge below, this flag is what every new save writes into
     * message.unread.
     */
    public final boolean hasImage;
    /**
     * Server id of the message. Zero skips the duplicate checks, so the message is always saved as
     * new.
     */
    public final int messageId;
    public final String threadKey;
    public final int networkId;
    public TextMessageSaveTask(ChatMessage message, EventListener2 listener2, String bodyText, String attachmentUrl, boolean hasImage, int messageId, String threadKey, int networkId) {
        this.activity = (TrackableActivity)listener2;
        this.message = message;
        this.bodyText = bodyText;
        this.attachmentUrl = attachmentUrl;
        this.hasImage = hasImage;
        this.messageId = messageId;
        this.threadKey = threadKey;
        this.networkId = networkId;
    }

    /**
     * Advances the stored id only by exactly one, and only for a delivered or already read
     * message. With 41 stored, messageId 42 stores 42, while messageId 44 leaves 41, so a gap
     * stops the counter.
     */
    public final void updateMaxTextServerId() {
        int minTextServerId = AppleAuthManager.getPrefsInstance().getInt2("max_text_server_id");
        if (message.delivered || !message.unread) {
            if (minTextServerId+1 == messageId) {
                AppleAuthManager.getPrefsInstance().putInt2(messageId, "max_text_server_id");
            }
        }
    }

    @Override
    public final Object doInBackground(Void[] voids) {
        // A stale generation returns the empty status without touching the database.
        if (InboxHelper.isCurrentGeneration(networkId)) {
            if ("reminder".equals(message.type)) {
                PhoneCallSnapshot loadedReminder = PaywallHelper.messageDao.findReminderByServerId(messageId);
                if (messageId != 0 && loadedReminder != null) {
                    return "";
                } else {
                    message.unread = hasImage;
                    message.setServerId(threadKey);
                    message.segmentCount = messageId;
                    loadedReminder = new PhoneCallSnapshot(message);
                    // The row id from the insert is set on the reminder, written back with an
                    // update and copied into message.messageId.
                    loadedReminder.id = PaywallHelper.messageDao.insertReminder(loadedReminder);
                    PaywallHelper.messageDao.updateReminder(loadedReminder);
                    message.messageId = loadedReminder.id;

                    message.report(new AnalyticsComponent("Chat"));
                    updateMaxTextServerId();
                    return "saved_text_message";
                }
            } else if ("schedule".equals(message.type)) {
                message.unread = hasImage;
                message.setServerId(threadKey);
                message.segmentCount = messageId;
                ScheduleSnapshot call = new ScheduleSnapshot(message);

                ItemBinding scheduleDao = PaywallHelper.settingsDao;
                androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) scheduleDao.database;
                // Insert the schedule inside a database transaction
                __db.beginTransaction();
                long __result;
                try {
                    __result = ItemBinding.insert(scheduleDao, call);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }

                message.messageId = __result;
                message.report(new AnalyticsComponent("Chat"));
                updateMaxTextServerId();
                return "saved_text_message";
            }else {
                ChatMessage loadedMessage = PaywallHelper.planDao.findById(messageId);

                String newBodyText = bodyText;
                // Counts as an image when the type is "image" or lastError mentions "image". In
                // that case bodyText and then the message's reason are passed to firstNonEmpty;
                // the same test picks the attachment below.
                if (hasImage && message != null && ("image".equals(message.type) || (message.lastError != null && message.lastError.contains("image")))) {
                    newBodyText = ChatMessage.firstNonEmpty(newBodyText, message.reason);
                }

                String attachmentPath = this.attachmentUrl;
                if (hasImage && message != null && ("image".equals(message.type) || (message.lastError != null && message.lastError.contains("image")))) {
                    attachmentPath = ChatMessage.firstNonEmpty(attachmentPath, message.reference);
                }
                // A nonzero id that is already stored is never saved again. Only an image message
                // can update the stored row, and every case here returns the empty status.
                if (messageId != 0 && loadedMessage != null) {
                    if (hasImage && ("image".equals(message.type) || (message.lastError != null && message.lastError.contains("image")))) {
                        //If it is a loaded image and new image,  we will update the loaded one
                        String updatedText = ChatMessage.firstNonEmpty(loadedMessage.reason, newBodyText);
                        String updatedReference = ChatMessage.firstNonEmpty(loadedMessage.reference, attachmentPath);
                        String oldOwnerText = loadedMessage.reason == null ? "" : loadedMessage.reason;
                        String oldOwnerReference = loadedMessage.reference == null ? "" : loadedMessage.reference;
                        // isReferenceChanged is true when the merged reference equals the stored
                        // one. The row is rewritten when the text or the reference differs; with
                        // both the same nothing is written.
                        boolean isReferenceChanged = updatedReference.equals(oldOwnerReference);
                        boolean notSameText = !updatedText.equals(oldOwnerText);
                        if (notSameText || !isReferenceChanged) {
                            loadedMessage.reason = updatedText;
                            loadedMessage.reference = updatedReference;
                            PaywallHelper.planDao.insertMessage(loadedMessage); //Update the existing image
                            return "";
                        }else {
                            return "";
                        }
                    } else {
                        return "";
                    }
                } else {
                    // New message: the merged text and attachment are stored on it before save.
                    message.unread = hasImage;
                    message.setServerId(threadKey);
                    message.segmentCount = messageId;
                    message.reason = newBodyText;
                    message.reference = attachmentPath;

                    message.save();
                    message.report(new AnalyticsComponent("Chat"));
                    updateMaxTextServerId();
                }
                return "saved_text_message";
            }
        }
        return "";
    }

    @Override
    public final void onPostExecute(Object o) {
        if (activity != null) {
            ((EventListener2) activity).handleEvent((String) o);
        }
    }
}
