package core.io;

import java.io.IOException;

/** I/O failures carried where only unchecked exceptions may pass. */
public final class IoErrors {
    private IoErrors() {}

    public static final class IoRuntimeException extends RuntimeException {
        public IoRuntimeException(IOException cause) {
            super(cause);
        }
    }
}
