package app.shared;

/**
 * One thread waiting on a Selection, linked to the next waiter of the stack.
 */
public final class SelectionItem {
    public volatile Thread thread;
    public volatile SelectionItem next;

    public SelectionItem() {
        this.thread = Thread.currentThread();
    }
}
