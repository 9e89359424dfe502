/*
 * Wraps a message request's response so that a Chat (mode 0) or a NewMessageNew (any other mode)
 * handles it after some shared bookkeeping. Each callback first stores user as the screen's
 * pendingMessage and then passes the call on. Chat handles the call itself; NewMessageNew passes
 * it to its responseHandler. On success and on logged errors, the optional item is also removed
 * from the screen's inbox entries; onFailure2 leaves the entries alone.
 */
package app.callbacks4;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageRequestCallback implements ResponseErrorHandler {
    public final TrackableActivity activity;
    public final ChatMessage user;
    public final Message2 item;
    /**
     * 0 requires activity to be a Chat and any other value requires a NewMessageNew; otherwise the
     * casts throw ClassCastException.
     */
    public final int mode;

    public MessageRequestCallback(TrackableActivity activity, ChatMessage user, Message2 item, int mode) {
        this.mode = mode; this.activity = activity; this.user = user; this.item = item;
    }

    @Override
    public void handleRevenue(JSONObject jSONObject) throws JSONException {
        switch (mode) {
            case 0:
            {
                Chat chat = (Chat) activity;
                // Set before delegating, so the message is already on the screen when its handler
                // runs.
                chat.pendingMessage = user;
                Message2 message2 = item;
                // Both the item and the inbox are optional; if either is null, the removal is
                // skipped.
                if (message2 != null) {
                    InboxItem inboxItem = chat.inboxItem;
                    if (inboxItem != null) {
                        inboxItem.entries.remove(message2);
                    }
                }
                // Success removes the item without posting a scroll, unlike logError below.
                chat.handleRevenue(jSONObject);
                break;
            }
            default:
            {
                NewMessageNew newMsg = (NewMessageNew) activity;
                newMsg.pendingMessage = user;
                Message2 message2 = item;
                if (message2 != null) {
                    InboxItem inboxItem = newMsg.inboxItem;
                    if (inboxItem != null) {
                        inboxItem.entries.remove(message2);
                    }
                }
                newMsg.responseHandler.handleRevenue(jSONObject);
                break;
            }
        }
    }

    @Override
    public void logError(String str, Exception exc) {
        switch (mode) {
            case 0:
            {
                Chat chat = (Chat) activity;
                chat.pendingMessage = user;
                Message2 message2 = item;
                if (message2 != null) {
                    InboxItem inboxItem = chat.inboxItem;
                    // remove returns true only if the item was in the list, so a scroll is posted
                    // only when the list really changed.
                    if (inboxItem != null && inboxItem.entries.remove(message2)) {
                        chat.postScroll(null);
                    }
                }
                chat.logError(str, exc);
                break;
            }
            default:
            {
                NewMessageNew newMsg = (NewMessageNew) activity;
                newMsg.pendingMessage = user;
                Message2 message2 = item;
                if (message2 != null) {
                    InboxItem inboxItem = newMsg.inboxItem;
                    if (inboxItem != null && inboxItem.entries.remove(message2)) {
                        newMsg.postScroll(null);
                    }
                }
                newMsg.responseHandler.logError(str, exc);
                break;
            }
        }
    }

    @Override
    public void onFailure2(String str, JSONObject jSONObject, Exception exc) {
        switch (mode) {
            case 0:
            {
                Chat chat = (Chat) activity;
                chat.pendingMessage = user;
                // Failures routed here only set the pending message; the inbox entries are not
                // touched.
                chat.onFailure2(str, jSONObject, exc);
                break;
            }
            default:
            {
                NewMessageNew newMsg = (NewMessageNew) activity;
                newMsg.pendingMessage = user;
                newMsg.responseHandler.onFailure2(str, jSONObject, exc);
                break;
            }
        }
    }
}
