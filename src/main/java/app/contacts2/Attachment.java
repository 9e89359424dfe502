package app.contacts2;

/**
 * A number handed to the dial pad as a one-shot LiveData event (DialPadObserver 7); handled stops
 * a redelivery to a new observer from applying it again.
 */
public final class Attachment {
    public final String number;
    public boolean handled;

    public Attachment(String number) {
        this.number = number;
    }
}
