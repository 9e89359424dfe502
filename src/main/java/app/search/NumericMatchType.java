package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum NumericMatchType implements c0_2 {
    UNKNOWN(0),
    RANGE(1);

    public final int number;
    
    private NumericMatchType(final int number) {
        this.number = number;
    }
}
