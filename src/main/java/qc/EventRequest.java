package qc;

/**
 * One stored event waiting for upload: its id, transport and payload.
 */
public final class EventRequest {
    public final long id;
    public final String transportName;
    public final byte[] payload;

    public EventRequest(long id, String transportName, byte[] payload) {
        this.id = id;
        this.transportName = transportName;
        this.payload = payload;
    }
}
