package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class ScoringSpecWrapper extends w_2
{
    public ScoringSpecWrapper(y_2 message) {
        super(message);
    }
}
