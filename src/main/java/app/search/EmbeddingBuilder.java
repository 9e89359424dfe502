/*
 * Thin builder for Embedding messages; its behaviour comes from the protobuf-lite base builder.
 */
package app.search;

/**
 * Builder for {@link Embedding}.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class EmbeddingBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public EmbeddingBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
