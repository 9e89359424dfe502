/*
 * Builder that StatusProto hands out; it wraps the given default instance and adds nothing.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class StatusProtoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public StatusProtoBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
