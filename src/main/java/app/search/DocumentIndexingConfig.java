package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

// Indexing config of a document-typed property (PropertyConfigProto.documentIndexingConfig_).
// Missing from the tree; written in the plainest form with only the members used.
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DocumentIndexingConfig extends GeneratedMessageLite {
    private static final DocumentIndexingConfig DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        DEFAULT_INSTANCE = new DocumentIndexingConfig();
        registerDefaultInstance(DocumentIndexingConfig.class, DEFAULT_INSTANCE);
    }

    public static DocumentIndexingConfig getDefaultInstance() {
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
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{});
            case 3:
                return new DocumentIndexingConfig();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DocumentIndexingConfig.class) {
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
