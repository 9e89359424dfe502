package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class ResultBuilder extends w_2 {
    public ResultBuilder(y_2 message) {
        super(message);
    }
}
