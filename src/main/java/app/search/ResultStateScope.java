/*
 * Five result state scopes with wire numbers 0 to 4, returned by getNumber; EnumVerifier case 0
 * accepts exactly this range.
 */
package app.search;

import com.google.protobuf.Internal;

public enum ResultStateScope implements Internal.EnumLite
{
    UNKNOWN(0),
    SINGLE(1),
    DEPRECATED_QUERY(2),
    NAMESPACE(3),
    SCHEMA_TYPE(4);

    private final int number;

    ResultStateScope(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }
}
