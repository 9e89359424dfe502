package app.callbacks;

/**
 * Hears the tag of the dialog button the user chose ("confirm", "cancel" ...). As an
 * EventListener2 it can be handed to any dialog that reports its outcome by tag.
 */
public interface ChoiceListener extends events.EventListener2 {
    void onChoice(String choice);

    @Override
    default void onEvent(String event) {
        onChoice(event);
    }
}
