package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum PropagationType implements c0_2 {
    NONE(0),
    PROPAGATE_FROM(1);

    public final int number;

    PropagationType(final int number) {
        this.number = number;
    }

}
