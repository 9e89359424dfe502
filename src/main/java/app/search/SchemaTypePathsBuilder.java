package app.search;

import com.google.android.icing.protobuf.w_2;
import com.google.android.icing.protobuf.y_2;

public final class SchemaTypePathsBuilder extends w_2 {
    public final void setSchemaType(String str) {
        j();
        SchemaTypePaths.setSchemaType((SchemaTypePaths) this.b, str);
    }

    public SchemaTypePathsBuilder(y_2 message) {
        super(message);
    }
}
