package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum QuantizationType implements c0_2 {
    NONE(0),
    QUANTIZE_8_BIT(1);

    public final int number;

    QuantizationType(final int number) {
        this.number = number;
    }

}
