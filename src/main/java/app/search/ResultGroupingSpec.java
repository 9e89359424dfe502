package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class ResultGroupingSpec extends y_2 {

    public static final int ENTRY_GROUPINGS_FIELD_NUMBER = 1;
    public static final int MAX_RESULTS_FIELD_NUMBER = 2;
    private static volatile a1_2 PARSER;
    private static final ResultGroupingSpec DEFAULT_INSTANCE;
    private int bitField0_;
    private int maxResults_;
    private i0 entryGroupings_;

    static {
        DEFAULT_INSTANCE = new ResultGroupingSpec();
        w(ResultGroupingSpec.class, DEFAULT_INSTANCE);
    }

    public ResultGroupingSpec() {
        this.entryGroupings_ = d1_2.d;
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
                final Object[] array = {"bitField0_", "entryGroupings_", NamespaceSchema.class, "maxResults_"};
                final ResultGroupingSpec defaultInstance = ResultGroupingSpec.DEFAULT_INSTANCE;
                return new e1_2(defaultInstance, "", array);
            }
            case 3: {
                return new ResultGroupingSpec();
            }
            case 4: {
                return new OptimizeStatsBuilder(ResultGroupingSpec.DEFAULT_INSTANCE);
            }
            case 5: {
                return ResultGroupingSpec.DEFAULT_INSTANCE;
            }
            case 6: {
                a1_2 parser = ResultGroupingSpec.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ResultGroupingSpec.class) {
                    parser = ResultGroupingSpec.PARSER;
                    if (parser == null) {
                        parser = new x_2();
                        ResultGroupingSpec.PARSER = parser;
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
