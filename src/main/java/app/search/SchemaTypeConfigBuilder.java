package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class SchemaTypeConfigBuilder extends w_2 {
    public SchemaTypeConfigBuilder(y_2 defaultInstance) {
        super(defaultInstance);
    }

    public final String getSchemaType() {
        return ((SchemaTypeConfig) b).M();
    }
}
