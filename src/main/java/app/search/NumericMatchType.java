/*
 * Numeric match kinds, each carrying the wire number that getNumber returns: UNKNOWN 0, RANGE 1.
 */
package app.search;

import com.google.protobuf.Internal;

public enum NumericMatchType implements Internal.EnumLite {
    UNKNOWN(0),
    RANGE(1);

    public final int number;
    
    private NumericMatchType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
