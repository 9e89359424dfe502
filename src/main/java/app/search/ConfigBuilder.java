package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class ConfigBuilder extends w_2 {
    public ConfigBuilder(y_2 message) {
        super(message);
    }
}
