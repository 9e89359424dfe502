package app.tasks2;

/** A request for the coherence attributes of the ad session; it carries the request's payload. */
public final class CoherenceRequest {
    public final byte[] payload;

    public CoherenceRequest(byte[] payload) {
        this.payload = payload;
    }
}
