/*
 * Minimal lite-protobuf builder that only passes the given default message instance to the
 * library's Builder constructor.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class GenericMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public GenericMessageBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
