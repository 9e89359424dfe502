package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class IndexStorageInfo extends y_2 {

    public static final int INDEX_SIZE_FIELD_NUMBER = 1;
    public static final int LITE_INDEX_LEXICON_SIZE_FIELD_NUMBER = 2;
    public static final int LITE_INDEX_HIT_BUFFER_SIZE_FIELD_NUMBER = 3;
    public static final int MAIN_INDEX_LEXICON_SIZE_FIELD_NUMBER = 4;
    public static final int MAIN_INDEX_STORAGE_SIZE_FIELD_NUMBER = 5;
    public static final int MAIN_INDEX_BLOCK_SIZE_FIELD_NUMBER = 6;
    public static final int NUM_BLOCKS_FIELD_NUMBER = 7;
    public static final int MIN_FREE_FRACTION_FIELD_NUMBER = 8;
    private static volatile a1_2 PARSER;
    private static final IndexStorageInfo DEFAULT_INSTANCE;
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
        w(IndexStorageInfo.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(final int method) {
        switch (MethodToInvoke.ordinalOf(method)) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                final Object[] array = {"bitField0_", "indexSize_", "liteIndexLexiconSize_", "liteIndexHitBufferSize_", "mainIndexLexiconSize_", "mainIndexStorageSize_", "mainIndexBlockSize_", "numBlocks_", "minFreeFraction_"};
                final IndexStorageInfo defaultInstance = IndexStorageInfo.DEFAULT_INSTANCE;
                return new e1_2(defaultInstance, "", array);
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
                a1_2 parser = IndexStorageInfo.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (IndexStorageInfo.class) {
                    parser = IndexStorageInfo.PARSER;
                    if (parser == null) {
                        parser = new x_2();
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
