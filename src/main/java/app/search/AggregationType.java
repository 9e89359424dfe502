package app.search;

/**
 * The type of aggregation function.
 *
 */
public enum AggregationType implements com.google.protobuf.Internal.EnumLite {
    NONE(0),
    /**
     * Get the count of the values.
     */
    COUNT(1),
    /**
     * Get the min of the values.
     */
    MIN(2),
    /**
     * Get the average of the values.
     */
    AVG(3),
    /**
     * Get the max of the values.
     */
    MAX(4),
    /**
     * Get the sum of the values.
     */
    SUM(5);

    public final int number;

    AggregationType(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
