package tasks;

import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.views.Chat;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Reload of a conversation, queued behind the chat's other background work (sends, uploads):
 * once they are done the chat hears "load_old_activities" for a pull-to-refresh (spinner showing)
 * and "load_recent_activities" otherwise, and shows the thread's messages read here from the database.
 */
public final class InboxRefreshTask implements Callable<Boolean> {
    public final InboxItem inboxItem;
    public final Chat chat;
    public final boolean updateMessages;
    public final Consumer<Object> onComplete;

    public InboxRefreshTask(InboxItem inboxItem, Chat chat, boolean updateMessages) {
        this.inboxItem = inboxItem;
        this.chat = chat;
        this.updateMessages = updateMessages;
        this.onComplete = result -> {
            if (!Boolean.TRUE.equals(result) || inboxItem != chat.inboxItem) {
                return;
            }
            chat.isLoading = false;
            boolean pulled = chat.refreshLayout != null && chat.refreshLayout.isRefreshing();
            chat.onAction(pulled ? "load_old_activities" : "load_recent_activities");
        };
    }

    @Override
    public Boolean call() {
        if (!updateMessages || inboxItem != chat.inboxItem) {
            return false;
        }
        inboxItem.loadFromDatabase();
        return true;
    }
}
