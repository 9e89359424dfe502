package app.search;

import com.google.android.icing.protobuf.GeneratedMessageLite;
import com.google.android.icing.protobuf.w_2;

public final class NumericMatchTypeBuilder extends w_2 {
    public NumericMatchTypeBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
