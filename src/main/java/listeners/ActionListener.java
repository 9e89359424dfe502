package listeners;

import events.EventListener2;

/**
 * Receives a named action from a dialog button or a server answer (for example
 * "to_to_ask_permission_page" or "choose_paid_plan"). It is the dialogs' EventListener2 under the
 * name its screens implement, so a screen can be handed to the dialogs directly.
 */
public interface ActionListener extends EventListener2 {
    @Override
    void onAction(String action);
}
