package tasks;

import android.os.AsyncTask;

import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.views.Chat;

import app.callbacks.AnalyticsLogger;

/**
 * Stores a message the chat sent (or failed to send) with the server's answer: id, media URLs
 * and created time. shouldSend false marks it failed. The chat then hears "saved_text_message".
 */
public final class MessageSaveTask extends AsyncTask<Void, Void, Boolean> {
    public final ChatMessage message;
    public final Chat chat;
    public final String mediaUrl;
    public final String thumbnailUrl;
    public final boolean shouldSend;
    public final int msgId;
    public final String createdTime;

    public MessageSaveTask(ChatMessage message, Chat chat, String mediaUrl, String thumbnailUrl, boolean shouldSend, int msgId, String createdTime) {
        this.message = message;
        this.chat = chat;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.shouldSend = shouldSend;
        this.msgId = msgId;
        this.createdTime = createdTime;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        message.segmentCount = msgId;
        message.attachmentUrl = mediaUrl == null ? "" : mediaUrl;
        message.thumbnailUrl = thumbnailUrl == null ? "" : thumbnailUrl;
        // The created time lives in serverId (the created_time column); none given means now.
        message.setServerId(createdTime);
        message.isFailed = !shouldSend;
        // unread is stored as is_delivered: a text the server took shows as sent, a refused one as failed.
        message.unread = shouldSend;
        try {
            message.save();
            return true;
        } catch (RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        chat.onAction("saved_text_message");
    }
}
