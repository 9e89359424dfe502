package transport;

/**
 * A transport job whose stored request can be resent.
 */
public final class CrashGuardTarget {
    public final RequestHolder requestHolder;

    public CrashGuardTarget(Object request) {
        this.requestHolder = new RequestHolder(request);
    }

    public static final class RequestHolder {
        public final Object request;

        public RequestHolder(Object request) {
            this.request = request;
        }
    }
}
