package callbacks;

/** Receives one value. */
public interface ValueReceiver {
    void accept(Object value);
}
