/*
 * Protobuf-lite message with a repeated list of NamespaceSchema entries and an int result limit.
 * The list starts as the shared empty protobuf list. dynamicMethod serves the schema, instances,
 * builder and parser in the usual protobuf-lite ordinal order.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultGroupingSpec extends GeneratedMessageLite {

    public static final int ENTRY_GROUPINGS_FIELD_NUMBER = 1;
    public static final int MAX_RESULTS_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    private static final ResultGroupingSpec DEFAULT_INSTANCE;
    private int bitField0_;
    private int maxResults_;
    private Internal.ProtobufList entryGroupings_;

    static {
        DEFAULT_INSTANCE = new ResultGroupingSpec();
        registerDefaultInstance(ResultGroupingSpec.class, DEFAULT_INSTANCE);
    }

    // The shared empty list is unmodifiable, so code adding entries must first swap in a mutable
    // copy, as SearchSpec's adders do.
    public ResultGroupingSpec() {
        this.entryGroupings_ = emptyProtobufList();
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
                // NamespaceSchema.class follows entryGroupings_ to give the runtime the list's
                // element type; maxResults_ comes last, matching field numbers 1 and 2.
                final Object[] array = {"bitField0_", "entryGroupings_", NamespaceSchema.class, "maxResults_"};
                final ResultGroupingSpec defaultInstance = ResultGroupingSpec.DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", array);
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
                // Same double-checked lazy parser as the other messages: the lock is taken only
                // until the volatile field is first set.
                Parser parser = ResultGroupingSpec.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ResultGroupingSpec.class) {
                    parser = ResultGroupingSpec.PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
