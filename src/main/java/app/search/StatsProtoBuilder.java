/*
 * Protobuf-lite builder over a supplied default instance; it defines only its constructor.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class StatsProtoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public StatsProtoBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
