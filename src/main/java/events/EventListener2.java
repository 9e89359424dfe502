package events;

/**
 * Hears one named outcome (a button tag, an action, an event name). Its users know the one
 * method under different names; each name hands the call on to the next, so a listener
 * implements whichever name it uses and a call under any name reaches it. A listener must
 * implement one of them.
 */
public interface EventListener2 {
    default void onEvent(String event) {
        handleEvent(event);
    }

    default void handleEvent(String event) {
        onNextAction(event);
    }

    default void onNextAction(String event) {
        onConfirm(event);
    }

    default void onConfirm(String event) {
        onTaskComplete(event);
    }

    default void onTaskComplete(String event) {
        onActionSelected(event);
    }

    default void onActionSelected(String event) {
        onDeleteAllExceptContacts(event);
    }

    default void onDeleteAllExceptContacts(String event) {
        handleAction(event);
    }

    default void handleAction(String event) {
        handleScreenEvent(event);
    }

    default void handleScreenEvent(String event) {
        onEvent_(event);
    }

    default void onEvent_(String event) {
        onComplete(event);
    }

    default void onComplete(String event) {
        onDialogAction(event);
    }

    default void onDialogAction(String event) {
        onRequestResult(event);
    }

    default void onRequestResult(String event) {
        onResult(event);
    }

    default void onResult(String event) {
        onOptionSelected(event);
    }

    default void onOptionSelected(String event) {
        proceed(event);
    }

    default void proceed(String event) {
        onAction(event);
    }

    default void onAction(String event) {
        onEvent(event);
    }
}
