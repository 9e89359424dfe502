/*
 * Protobuf enum for the join value type whose number JoinSpec2 stores, NONE as 0 and QUALIFIED_ID
 * as 1.
 */
package app.search;

import com.google.protobuf.Internal;

public enum ValueType implements Internal.EnumLite {
    NONE(0),
    QUALIFIED_ID(1);

    public final int number;

    ValueType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
