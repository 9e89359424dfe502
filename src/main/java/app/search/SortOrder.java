package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum SortOrder implements c0_2 {
    DESC(0),
    ASC(1);

    public final int number;

    SortOrder(int i) {
        this.number = i;
    }
}
