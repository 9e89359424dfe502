package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class IndexedTokenStats extends y_2 {
    private int bitField0_;
    private int numMetadataTokensIndexed_;
    private int numTokensIndexed_;
    private static final IndexedTokenStats DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int NUM_METADATA_TOKENS_INDEXED_FIELD_NUMBER = 3;
    public static final int NUM_TOKENS_INDEXED_FIELD_NUMBER = 1;

    static {
        IndexedTokenStats indexedTokenStats = new IndexedTokenStats();
        DEFAULT_INSTANCE = indexedTokenStats;
        y_2.w(IndexedTokenStats.class, indexedTokenStats);
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "numTokensIndexed_", "numMetadataTokensIndexed_"});
            case 3:
                return new IndexedTokenStats();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (IndexedTokenStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static IndexedTokenStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
