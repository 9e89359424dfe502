package app.callbacks4;

/**
 * State of the chat input bar, posted by ChatViewModel.inputState: whether sending is allowed,
 * whether the field holds text, and whether the message rows react to taps. The composer of the
 * new-message screen reads the first two as primary and secondary.
 */
public final class ReactivateNumber {
    public final boolean sendEnabled;
    public final boolean hasText;
    public final boolean interactive;
    public final boolean primary;
    public final boolean secondary;

    public ReactivateNumber(boolean sendEnabled, boolean hasText, boolean interactive) {
        this.sendEnabled = sendEnabled;
        this.hasText = hasText;
        this.interactive = interactive;
        this.primary = sendEnabled;
        this.secondary = hasText;
    }

}
