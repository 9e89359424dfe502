package app.search;

/**
 * Builder for {@link Embedding}.
 *
 */
public final class EmbeddingBuilder extends com.google.android.icing.protobuf.w_2 {
    public EmbeddingBuilder(com.google.android.icing.protobuf.y_2 message) {
        super(message);
    }
}
