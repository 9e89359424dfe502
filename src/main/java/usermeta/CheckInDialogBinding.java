package usermeta;

import java.util.concurrent.atomic.AtomicMarkableReference;

import metadata.EventSender;

/** A session's user metadata: where it is written and the user id not yet written. */
public final class CheckInDialogBinding {
    public final Object sender;
    public final Object reference;

    public CheckInDialogBinding(EventSender sender, AtomicMarkableReference<String> userId) {
        this.sender = sender;
        this.reference = userId;
    }
}
