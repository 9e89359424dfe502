package popups;

/** The popup on screen (current) and the popup flow's state: 1 when no popup is showing. */
public final class PopupState {
    public Object current;
    public int state = 1;
}
