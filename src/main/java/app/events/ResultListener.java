package app.events;

import events.EventListener2;

/**
 * Receives the tag of the dialog button or request that finished. It is the dialogs'
 * EventListener2 under the name its screens implement, so a screen can be handed to the dialogs
 * directly.
 */
public interface ResultListener extends EventListener2 {
    @Override
    void onResult(String id);
}
