package app.search;

import com.google.android.icing.protobuf.GeneratedMessageLite;
import com.google.android.icing.protobuf.w_2;

public final class MessageBuilder extends w_2 {
    public MessageBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
