package app.search;

/**
 * Builder for {@link StorageInfoResult}.
 *
 */
public final class StorageInfoResultBuilder extends com.google.android.icing.protobuf.w_2 {
    public StorageInfoResultBuilder(com.google.android.icing.protobuf.y_2 message) {
        super(message);
    }
}
