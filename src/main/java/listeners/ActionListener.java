package listeners;

/**
 * Receives a named action from a dialog button or a server answer (for example
 * "to_to_ask_permission_page" or "choose_paid_plan").
 */
public interface ActionListener {
    void onAction(String action);
}
