package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum ValueType implements c0_2 {
    NONE(0),
    QUALIFIED_ID(1);

    public final int number;

    ValueType(int i) {
        this.number = i;
    }
}
