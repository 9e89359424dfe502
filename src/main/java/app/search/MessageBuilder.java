package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class MessageBuilder extends w_2 {
    public MessageBuilder(y_2 defaultInstance) {
        super(defaultInstance);
    }
}
