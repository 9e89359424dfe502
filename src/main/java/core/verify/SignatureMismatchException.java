package core.verify;

/** A server answer whose signature did not match its content. */
public final class SignatureMismatchException extends Exception {
    public SignatureMismatchException(String message) {
        super(message);
    }
}
