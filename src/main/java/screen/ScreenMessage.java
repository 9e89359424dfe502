package screen;

/** A message for the screen to show; error tells an error from plain information. */
public class ScreenMessage {
    public final String text;
    public final boolean error;

    public ScreenMessage(String text, boolean error) {
        this.text = text;
        this.error = error;
    }
}
