/*
 * Generic protobuf-lite builder that only forwards its message to the library Builder constructor.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SpecBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SpecBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
