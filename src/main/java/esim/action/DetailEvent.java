package esim.action;

/**
 * A one-off event shown by a detail screen (a notice, a state to show once); listeners receive it
 * through DetailActionListener.onEvent.
 */
public interface DetailEvent {
}
