/*
 * Protobuf-lite message holding index storage measurements: six long sizes, a block count and a
 * minimum free fraction, under field numbers 1 to 8. No constructor sets them, so all values start
 * at zero. dynamicMethod is the hook the runtime calls for the schema, instances, a builder and
 * the parser; the static block registers the default instance first.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class IndexStorageInfo extends GeneratedMessageLite {

    public static final int INDEX_SIZE_FIELD_NUMBER = 1;
    public static final int LITE_INDEX_LEXICON_SIZE_FIELD_NUMBER = 2;
    public static final int LITE_INDEX_HIT_BUFFER_SIZE_FIELD_NUMBER = 3;
    public static final int MAIN_INDEX_LEXICON_SIZE_FIELD_NUMBER = 4;
    public static final int MAIN_INDEX_STORAGE_SIZE_FIELD_NUMBER = 5;
    public static final int MAIN_INDEX_BLOCK_SIZE_FIELD_NUMBER = 6;
    public static final int NUM_BLOCKS_FIELD_NUMBER = 7;
    public static final int MIN_FREE_FRACTION_FIELD_NUMBER = 8;
    private static volatile Parser PARSER;
    private static final IndexStorageInfo DEFAULT_INSTANCE;
    // Presence bits for the fields, read and written by the runtime through the schema built
    // below.
    private int bitField0_;
    private long indexSize_;
    private long liteIndexLexiconSize_;
    private long liteIndexHitBufferSize_;
    private long mainIndexLexiconSize_;
    private long mainIndexStorageSize_;
    private long mainIndexBlockSize_;
    private int numBlocks_;
    private float minFreeFraction_;

    static {
        DEFAULT_INSTANCE = new IndexStorageInfo();
        registerDefaultInstance(IndexStorageInfo.class, DEFAULT_INSTANCE);
    }

    // Ordinals follow protobuf-lite's MethodToInvoke order: 0 and 1 report and memoise
    // initialisation, 2 builds the schema, 3 a new empty message, 4 a builder, 5 the default
    // instance, 6 the parser; any other ordinal throws.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // Always 1, meaning initialised; case 1 then has nothing to memoise and returns
                // null.
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // Field names come after bitField0_ in the same order as the field-number
                // constants. The runtime resolves them by name, so renaming a field means editing
                // this array.
                final Object[] array = {"bitField0_", "indexSize_", "liteIndexLexiconSize_", "liteIndexHitBufferSize_", "mainIndexLexiconSize_", "mainIndexStorageSize_", "mainIndexBlockSize_", "numBlocks_", "minFreeFraction_"};
                final IndexStorageInfo defaultInstance = IndexStorageInfo.DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", array);
            }
            case 3: {
                return new IndexStorageInfo();
            }
            case 4: {
                return new OptimizeStatsBuilder(IndexStorageInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return IndexStorageInfo.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked lazy creation: the volatile read skips the lock once the field is
                // set, and the second read inside the lock stops two threads from each installing
                // a parser.
                Parser parser = IndexStorageInfo.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (IndexStorageInfo.class) {
                    parser = IndexStorageInfo.PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        IndexStorageInfo.PARSER = parser;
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
