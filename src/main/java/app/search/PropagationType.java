/*
 * Two-value enum whose number field holds each constant's protobuf wire number: 0 for NONE, 1 for
 * PROPAGATE_FROM.
 */
package app.search;

import com.google.protobuf.Internal;

public enum PropagationType implements Internal.EnumLite {
    NONE(0),
    PROPAGATE_FROM(1);

    public final int number;

    PropagationType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
