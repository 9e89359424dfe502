package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

// Statistics of a delete call (DeleteResult.deleteStats_).
// No fields declared: everything it carries is kept as unknown fields, so it reads and writes back unchanged.
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActivityRunnable2 extends GeneratedMessageLite {
    private static volatile Parser PARSER;
    private static final ActivityRunnable2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ActivityRunnable2();
        registerDefaultInstance(ActivityRunnable2.class, DEFAULT_INSTANCE);
    }

    public static ActivityRunnable2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // proto2 message with no fields
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case 3:
                return new ActivityRunnable2();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ActivityRunnable2.class) {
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
}
