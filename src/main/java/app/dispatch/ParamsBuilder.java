package app.dispatch;

public class ParamsBuilder {
    // ---- the chat input bar, as the schedule panel reaches it ----

    /** The root of the chat screen (a ConstraintLayout). */
    public Object root;
    /** The schedule button of the input bar (an ImageView). */
    public Object scheduleIcon;
    /** The message field (an EditText). */
    public Object messageInput;
    /** The input bar (a LinearLayout). */
    public Object inputBar;
}
