package app.search;

/**
 * Builder for a generated message.
 *
 */
public final class ProtoBuilder extends com.google.android.icing.protobuf.w_2 {
    public ProtoBuilder(com.google.android.icing.protobuf.y_2 message) {
        super(message);
    }
}
