/*
 * Protobuf-lite message pairing a namespace string with a schema string; ResultGroupingSpec lists
 * it as the element type of entryGroupings_. Its dynamicMethod uses the same ordinal dispatch as
 * the other messages here, handing out the schema, new instances, a builder and a lazily created
 * parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NamespaceSchema extends GeneratedMessageLite {

    public static final int NAMESPACE_FIELD_NUMBER = 1;
    public static final int SCHEMA_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    private static final NamespaceSchema DEFAULT_INSTANCE;
    private int bitField0_;
    private String namespace_;
    private String schema_;

    static {
        DEFAULT_INSTANCE = new NamespaceSchema();
        registerDefaultInstance(NamespaceSchema.class, DEFAULT_INSTANCE);
    }

    // Sets both strings so neither is null on a new instance, including the registered default
    // instance.
    public NamespaceSchema() {
        this.namespace_ = "";
        this.schema_ = "";
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // Names bitField0_ first, then the two string fields in field-number order.
                final Object[] array = {"bitField0_", "namespace_", "schema_"};
                final NamespaceSchema defaultInstance = NamespaceSchema.DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", array);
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
            // Created at most once under the class lock; later calls return the volatile field
            // without locking.
            case 6: {
                Parser parser = NamespaceSchema.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (NamespaceSchema.class) {
                    parser = NamespaceSchema.PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
