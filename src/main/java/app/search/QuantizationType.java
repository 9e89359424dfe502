/*
 * Two-value enum of quantization settings with their protobuf numbers; EmbeddingConfig stores the
 * number and maps unlisted numbers back to NONE.
 */
package app.search;

import com.google.protobuf.Internal;

public enum QuantizationType implements Internal.EnumLite {
    NONE(0),
    QUANTIZE_8_BIT(1);

    public final int number;

    QuantizationType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }

}
