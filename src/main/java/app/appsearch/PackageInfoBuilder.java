package app.appsearch;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class PackageInfoBuilder extends w_2 {
    public PackageInfoBuilder(y_2 defaultInstance) {
        super(defaultInstance);
    }
}
