package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class NamespaceSchema extends y_2 {

    public static final int NAMESPACE_FIELD_NUMBER = 1;
    public static final int SCHEMA_FIELD_NUMBER = 2;
    private static volatile a1_2 PARSER;
    private static final NamespaceSchema DEFAULT_INSTANCE;
    private int bitField0_;
    private String namespace_;
    private String schema_;

    static {
        DEFAULT_INSTANCE = new NamespaceSchema();
        w(NamespaceSchema.class, DEFAULT_INSTANCE);
    }

    public NamespaceSchema() {
        this.namespace_ = "";
        this.schema_ = "";
    }

    @Override
    public final Object m(final int method) {
        switch (MethodToInvoke.ordinal(method)) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                final Object[] array = {"bitField0_", "namespace_", "schema_"};
                final NamespaceSchema defaultInstance = NamespaceSchema.DEFAULT_INSTANCE;
                return new e1_2(defaultInstance, "", array);
            }
            case 3: {
                return new NamespaceSchema();
            }
            case 4: {
                return new OptimizeStatsBuilder(NamespaceSchema.DEFAULT_INSTANCE);
            }
            case 5: {
                return NamespaceSchema.DEFAULT_INSTANCE;
            }
            case 6: {
                a1_2 parser = NamespaceSchema.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (NamespaceSchema.class) {
                    parser = NamespaceSchema.PARSER;
                    if (parser == null) {
                        parser = new x_2();
                        NamespaceSchema.PARSER = parser;
                    }
                    return parser;
                }
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
