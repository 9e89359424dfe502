package functions;

/**
 * Maps one value to another; null means no result.
 */
public interface MapFunction {
    Object applyValue(Object value);
}
