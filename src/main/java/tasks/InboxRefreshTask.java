package tasks;

import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.Message2;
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
    /** A fresh item that is not the page's (d_2 kind 11): read here, then put on the page. */
    public final boolean reload;
    public final Consumer<Object> onComplete;

    public InboxRefreshTask(InboxItem inboxItem, Chat chat, boolean updateMessages) {
        this.inboxItem = inboxItem;
        this.chat = chat;
        this.updateMessages = updateMessages;
        this.reload = inboxItem != chat.inboxItem;
        this.onComplete = result -> {
            if (!Boolean.TRUE.equals(result)) {
                return;
            }
            boolean pulled = chat.refreshLayout != null && chat.refreshLayout.isRefreshing();
            if (!reload && inboxItem != chat.inboxItem) {
                // A reload put its item on the page since: a pull's read (its older page) runs on that one.
                if (pulled) {
                    chat.refreshMessages(updateMessages);
                }
                return;
            }
            if (reload) {
                // Texts the page got while the read ran (a text sent meanwhile, stored after the
                // read began) stay listed: those the read did not find, by local id.
                java.util.Set<Long> read = new java.util.HashSet<>();
                for (Object text : inboxItem.textRecords.messages) {
                    read.add(((ChatMessage) text).messageId);
                }
                for (Object entry : chat.inboxItem.entries) {
                    if (((Message2) entry).type == Message2.TYPE_TEXT && !read.contains(((Message2) entry).localId)) {
                        inboxItem.entries.add(entry);
                    }
                }
                chat.inboxItem = inboxItem;
            }
            // Texts the read found that the page lists already (a text sent and stored while the read ran) are not listed twice.
            inboxItem.textRecords.pending.removeIf(t -> inboxItem.entries.stream().anyMatch(e -> ((Message2) e).type == Message2.TYPE_TEXT && ((Message2) e).localId == ((ChatMessage) t).messageId));
            // A pull's spinner is left to the pull's own read.
            chat.onAction(pulled && !reload ? "load_old_activities" : "load_recent_activities");
        };
    }

    @Override
    public Boolean call() {
        if (!updateMessages || (!reload && inboxItem != chat.inboxItem)) {
            // An item no longer on the page is not read; onComplete reads the page's for a pull.
            return updateMessages;
        }
        inboxItem.loadFromDatabase();
        // A reload reads on until it holds the oldest text the page lists (the sync stores newest
        // first, so older texts can have higher ids); each read's rows go to entries before the
        // next read resets the pending lists, and the last read's rows when the page hears it.
        InboxItem shown = chat.inboxItem;
        while (reload && !shown.textRecords.messages.isEmpty() && !inboxItem.textRecords.pending.isEmpty()
                && ((ChatMessage) inboxItem.textRecords.messages.get(0)).messageId > ((ChatMessage) shown.textRecords.messages.get(0)).messageId) {
            inboxItem.refreshEntries(chat.contact);
            inboxItem.loadFromDatabase();
        }
        return true;
    }
}
