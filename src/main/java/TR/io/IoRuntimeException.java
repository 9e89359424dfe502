/*
 * Wraps a checked I/O failure in an unchecked exception; getCause hands the stored cause back cast
 * to IOException.
 */
package TR.io;

import java.io.IOException;

public class IoRuntimeException
extends RuntimeException {
    public IoRuntimeException(Throwable cause) {
        super(cause);
    }

    @Override
    public final Throwable getCause() {
        return (IOException) super.getCause();
    }
}
