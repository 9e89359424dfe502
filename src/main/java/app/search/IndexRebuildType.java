package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum IndexRebuildType implements c0_2
{
    INDEX_TRANSLATION(0), 
    FULL_INDEX_REBUILD(1);
    
    private IndexRebuildType(final int value) {
    }
}
