/*
 * Enum of search types; each constant carries the protobuf wire number that getNumber returns.
 */
package app.search;

public enum SearchType implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN(0),
    LINEAR_SEARCH(1),
    ;

    public final int value;

    SearchType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
