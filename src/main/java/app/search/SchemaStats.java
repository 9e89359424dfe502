/*
 * Carries schema store statistics as a protobuf-lite message: store size, number of schema types,
 * total sections, and schema types whose sections are exhausted. No setters or getters are
 * declared, so the runtime reaches the fields through the info that dynamicMethod builds. The same
 * method returns new instances, an OptimizeStatsBuilder, the default instance and a shared, lazily
 * made parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaStats extends GeneratedMessageLite {
    private int bitField0_;
    private int numSchemaTypesSectionsExhausted_;
    private int numSchemaTypes_;
    public static final int NUM_SCHEMA_TYPES_SECTIONS_EXHAUSTED_FIELD_NUMBER = 4;
    private static final SchemaStats DEFAULT_INSTANCE;
    public static final int NUM_SCHEMA_TYPES_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    public static final int NUM_TOTAL_SECTIONS_FIELD_NUMBER = 3;
    // Field numbers run from 1 to 4 in the same order as the names in the message-info array.
    public static final int SCHEMA_STORE_SIZE_FIELD_NUMBER = 1;
    private int numTotalSections_;
    // A long, so store sizes above Integer.MAX_VALUE fit, unlike the int counts.
    private long schemaStoreSize_;
    
    static {
        // Built before any dynamicMethod call can return it, and registered so the runtime can
        // look it up by class.
        DEFAULT_INSTANCE = new SchemaStats();
        GeneratedMessageLite.registerDefaultInstance(SchemaStats.class, SchemaStats.DEFAULT_INSTANCE);
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                final Object[] objects = {"bitField0_", "schemaStoreSize_", "numSchemaTypes_", "numTotalSections_", "numSchemaTypesSectionsExhausted_"};
                return newMessageInfo(
                        SchemaStats.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new SchemaStats();
            case 4:
                return new OptimizeStatsBuilder(SchemaStats.DEFAULT_INSTANCE);
            case 5:
                return SchemaStats.DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile once; only a null value takes the class lock and rechecks, so
                // one parser is built.
                final Parser parser = SchemaStats.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (SchemaStats.class) {
                        parser2 = SchemaStats.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            SchemaStats.PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
