package app.search;

import com.google.android.icing.protobuf.GeneratedMessageLite;
import com.google.android.icing.protobuf.w_2;

public final class SchemaStatsBuilder extends w_2 {
    public SchemaStatsBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
