/*
 * Protobuf-lite message counting indexed tokens and indexed metadata tokens as two int fields with
 * field numbers 1 and 3. It has no accessors for the counts. The runtime reads and writes them
 * through the field table returned by dynamicMethod, and callers get the shared empty message from
 * getDefaultInstance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class IndexedTokenStats extends GeneratedMessageLite {
    private int bitField0_;
    private int numMetadataTokensIndexed_;
    private int numTokensIndexed_;
    private static final IndexedTokenStats DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int NUM_METADATA_TOKENS_INDEXED_FIELD_NUMBER = 3;
    public static final int NUM_TOKENS_INDEXED_FIELD_NUMBER = 1;

    static {
        IndexedTokenStats indexedTokenStats = new IndexedTokenStats();
        DEFAULT_INSTANCE = indexedTokenStats;
        registerDefaultInstance(IndexedTokenStats.class, indexedTokenStats);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The two counters follow the presence bits in field-number order, 1 then 3.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "numTokensIndexed_", "numMetadataTokensIndexed_"});
            case 3:
                return new IndexedTokenStats();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazy parser creation; the volatile field plus the second check inside the lock
                // publish exactly one parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (IndexedTokenStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    // Returns the one instance built in the static block, which is shared with every caller and
    // with builders made by dynamicMethod, so it must not be changed.
    public static IndexedTokenStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
