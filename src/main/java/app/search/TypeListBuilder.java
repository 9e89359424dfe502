package app.search;

import com.google.android.icing.protobuf.GeneratedMessageLite;
import com.google.android.icing.protobuf.w_2;

public final class TypeListBuilder extends w_2 {
    public TypeListBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
