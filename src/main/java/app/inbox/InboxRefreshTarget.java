package app.inbox;

/** A screen told how an inbox refresh ended. */
public interface InboxRefreshTarget {
}
