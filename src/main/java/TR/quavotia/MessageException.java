/*
 * Unchecked exception that carries only a text message, with no cause.
 */
package TR.quavotia;

public class MessageException
extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }
}
