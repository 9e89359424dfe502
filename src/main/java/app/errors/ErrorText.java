package app.errors;

/** Error message helpers. */
public final class ErrorText {
    private ErrorText() {
    }

    /** The prefix followed by the error's message. */
    public static String append(Throwable error, StringBuilder prefix) {
        return prefix.append(error.getMessage()).toString();
    }
}
