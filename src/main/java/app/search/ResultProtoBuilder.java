/*
 * Protobuf-lite builder wrapping the default instance it is given, with no methods of its own.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultProtoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ResultProtoBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
