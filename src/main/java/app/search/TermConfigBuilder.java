package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TermConfigBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public TermConfigBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
