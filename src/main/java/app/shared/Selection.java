package app.shared;

/**
 * A pending result whose value, listener stack and waiter stack the CommonUtils hooks
 * (onSelectItems, onSelectRange, onSelectValue) swap atomically.
 */
public class Selection {
    public volatile Object value;
    public volatile AppLogger listeners;
    public volatile SelectionItem waiters;
}
