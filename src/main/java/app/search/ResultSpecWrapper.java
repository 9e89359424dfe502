package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class ResultSpecWrapper extends w_2
{
    public ResultSpecWrapper(y_2 message) {
        super(message);
    }
}
