package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class SearchResultBuilder extends w_2 {
    public SearchResultBuilder(final y_2 message) {
        super(message);
    }
}
