package app.listeners;

/**
 * Receives the result string of a finished background task or dialog (for example
 * "save_update_contact" or "team_member_denied").
 */
public interface EventListener2 {
    void handleEvent(String event);
}
