/*
 * Builder for StorageInfoResult messages, passing the starting message to the protobuf-lite base
 * builder.
 */
package app.search;

/**
 * Builder for {@link StorageInfoResult}.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StorageInfoResultBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public StorageInfoResultBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
