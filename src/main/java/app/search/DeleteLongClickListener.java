package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

// Storage info of one namespace (DocumentStorageInfo.namespaceStorageInfo_ entries).
// No fields declared: everything it carries is kept as unknown fields, so it reads and writes back unchanged.
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DeleteLongClickListener extends GeneratedMessageLite {
    private static volatile Parser PARSER;
    private static final DeleteLongClickListener DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new DeleteLongClickListener();
        registerDefaultInstance(DeleteLongClickListener.class, DEFAULT_INSTANCE);
    }

    public static DeleteLongClickListener getDefaultInstance() {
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
                return new DeleteLongClickListener();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DeleteLongClickListener.class) {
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
