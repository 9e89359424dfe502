package app.search;

import com.google.android.icing.protobuf.GeneratedMessageLite;
import com.google.android.icing.protobuf.w_2;

public final class NamespaceDigestBuilder extends w_2 {
    public NamespaceDigestBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
