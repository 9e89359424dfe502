package prompts;

/** Hears the user's answer to a permission prompt: accepted or declined. */
public interface PromptAnswerListener {
    void onAccept();

    void onDecline();
}
