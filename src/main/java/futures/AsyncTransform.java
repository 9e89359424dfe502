package futures;

import results.PendingResult;

/**
 * Turns an input value into a result.
 */
public interface AsyncTransform {
    PendingResult apply(Object item);
}
