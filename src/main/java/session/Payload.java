package session;

/** The stored data of one source. */
public class Payload {
    public final byte[] data;

    public Payload(byte[] data) { this.data = data; }
}
