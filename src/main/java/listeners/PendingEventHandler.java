package listeners;

import app.core.MediaHolder;

/** Handles a pending event for the media it belongs to. */
public interface PendingEventHandler {
    void handle(int type, Object data, MediaHolder media);
}
