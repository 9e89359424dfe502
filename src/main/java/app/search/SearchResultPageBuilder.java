package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchResultPageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SearchResultPageBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
