/*
 * Applies a server delivery status to the local record with the given server id, on a background
 * thread. It checks text messages first, then call reminders, then schedules, and updates only the
 * first match. The constructor records InboxHelper.generation. doInBackground does nothing when
 * that generation is no longer current. onPostExecute then runs the optional DeferredTask on the
 * main thread, whether or not a row changed.
 */
package app.tasks7;

import android.os.AsyncTask;

import app.callbacks.DeferredTask;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.PhoneCallSnapshot;
import com.pelrenor.app.models.ScheduleSnapshot;
import com.pelrenor.app.network.InboxHelper;

public final class MessageStatusUpdateTask extends AsyncTask<Void, Object, Object> {
    public final String status;
    public final boolean defaultDelivered;
    public final int messageId;
    public final DeferredTask callback;
    public final int networkState;

//-----------------------------------------------------------------------------------------

    public MessageStatusUpdateTask(int messageId, String status, boolean defaultDelivered, DeferredTask callback) {
        this.status = status;
        this.defaultDelivered = defaultDelivered;
        this.messageId = messageId;
        this.callback = callback;
        this.networkState = InboxHelper.generation.get();
    }

//-----------------------------------------------------------------------------------------

    @Override
    public final Object doInBackground(Void... voids) {
        if (!InboxHelper.isCurrentGeneration(networkState)) {
            return "";
        }

        ChatMessage message = PaywallHelper.planDao.findByServerId(messageId);
        if (message != null) {
            message.statusNote = status;
            // unread is true for delivered, queued or scheduled, and sending is true only for
            // blocked_low_credits. A null or blank status first leaves unread false, because
            // equals with null is false, and the check below then replaces it with
            // defaultDelivered.
            message.unread = "delivered".equals(status) || "queued".equals(status) || "scheduled".equals(status);
            message.sending = "blocked_low_credits".equals(status);
            message.delivered = Boolean.TRUE;
            if (status == null || status.trim().isEmpty()) {
                message.unread = defaultDelivered;
            }
            message.save();

            return "updated_text_message";
        } else {
            // Reached only when no text message matched. A reminder keeps the status in startTime
            // and treats only delivered and queued as active.
            PhoneCallSnapshot reminder = PaywallHelper.messageDao.findReminderByServerId(messageId);
            if (reminder != null) {
                reminder.startTime = status;
                reminder.isActive = "delivered".equals(status) || "queued".equals(status);
                reminder.isRead = true;
                if (status == null || status.trim().isEmpty()) {
                    reminder.isActive = defaultDelivered;
                }
                PaywallHelper.messageDao.updateReminder(reminder);

                return "updated_text_message";
            } else {
                ScheduleSnapshot schedule = PaywallHelper.settingsDao.findByServerId(messageId);
                if (schedule != null) {
                    schedule.description = status;
                    schedule.active = "delivered".equals(status) || "queued".equals(status);
                    schedule.active2 = Boolean.TRUE;
                    if (status == null || status.trim().isEmpty()) {
                        schedule.active = defaultDelivered;
                    }
                    PaywallHelper.settingsDao.update(schedule);
                }
            }
        }

        // The same marker is returned when nothing matched, so callers cannot tell from it whether
        // a row changed.
        return "updated_text_message";
    }

//-----------------------------------------------------------------------------------------

    @Override
    public final void onPostExecute(Object result) {
        if (callback != null) {
            callback.run();
        }
    }
}
