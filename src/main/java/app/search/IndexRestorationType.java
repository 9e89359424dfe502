package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum IndexRestorationType implements c0_2 {
    UNKNOWN(0),
    LITE(1),
    FULL(2),
    RECOVERY_PROOF(3);

    public final int number;

    private IndexRestorationType(final int number) {
        this.number = number;
    }
}
