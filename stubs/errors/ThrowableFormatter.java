// Stand-in for the Facebook SDK's exception-to-text helper (not served).
package errors;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableFormatter {
    private ThrowableFormatter() {
    }

    /** The throwable's stack trace as text. */
    public static String format(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
