package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SnippetSpecBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SnippetSpecBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
