/*
 * Builder seeded with the message passed in; its editing behaviour comes from the base builder.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchResultBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SearchResultBuilder(final com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
