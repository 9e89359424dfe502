/*
 * Names two index rebuild kinds with fixed protobuf wire numbers 0 and 1, which getNumber returns.
 */
package app.search;

import com.google.protobuf.Internal;

public enum IndexRebuildType implements Internal.EnumLite
{
    INDEX_TRANSLATION(0), 
    FULL_INDEX_REBUILD(1);
    
    public final int number;

    private IndexRebuildType(final int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
