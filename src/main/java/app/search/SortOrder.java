/*
 * Protobuf enum for sort direction whose constants carry wire numbers, DESC as 0 and ASC as 1.
 */
package app.search;

import com.google.protobuf.Internal;

public enum SortOrder implements Internal.EnumLite {
    DESC(0),
    ASC(1);

    public final int number;

    SortOrder(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
