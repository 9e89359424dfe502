/*
 * Lite protobuf builder for GetDocumentResponse; that message's dynamicMethod case 4 creates it
 * from the default instance.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class GetDocumentResponseBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public GetDocumentResponseBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
