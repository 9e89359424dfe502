/*
 * Pass-through builder: its constructor forwards the message to GeneratedMessageLite.Builder
 * unchanged.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchSpecWrapper extends com.google.protobuf.GeneratedMessageLite.Builder
{
    public SearchSpecWrapper(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
