package app.appsearch;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class VisibilityDocumentBuilder extends w_2 {
    public VisibilityDocumentBuilder(y_2 defaultInstance) {
        super(defaultInstance);
    }
}
