package app.search;

import java.util.Arrays;
import java.util.List;

/**
 * A simple representation of a embedding.
 *
 */
public final class Embedding extends com.google.android.icing.protobuf.y_2 {
    private int bitField0_;
    public static final int VALUES_FIELD_NUMBER = 1;
    private int valuesMemoizedSerializedSize = -1;
    private com.google.android.icing.protobuf.e0_2 values_ =
            com.google.android.icing.protobuf.u_2.d;
    public static final int MODEL_SIGNATURE_FIELD_NUMBER = 2;
    private String modelSignature_ = "";
    private static final Embedding DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;

    static {
        Embedding embedding = new Embedding();
        DEFAULT_INSTANCE = embedding;
        com.google.android.icing.protobuf.y_2.w(Embedding.class, embedding);
    }

    /**
     * Sets the identifier of the model used to generate this embedding.
     */
    public static void setModelSignature(Embedding embedding, String string) {
        embedding.getClass();
        string.getClass();
        embedding.bitField0_ |= 1;
        embedding.modelSignature_ = string;
    }

    public static EmbeddingBuilder newBuilder() {
        return (EmbeddingBuilder) DEFAULT_INSTANCE.l();
    }

    /**
     * Appends a value to the embedding values.
     */
    public static void addValues(Embedding embedding, float value) {
        List values_ = embedding.values_;
        if (!((com.google.android.icing.protobuf.b) values_).a) {
            // Replace the immutable list with a larger mutable copy.
            int size = values_.size();
            int newCapacity;
            if (size == 0) {
                newCapacity = 10;
            } else {
                newCapacity = size * 2;
            }
            com.google.android.icing.protobuf.u_2 floatList = (com.google.android.icing.protobuf.u_2) values_;
            if (newCapacity < floatList.c) {
                throw new IllegalArgumentException();
            }
            embedding.values_ = new com.google.android.icing.protobuf.u_2(Arrays.copyOf(floatList.b_3, newCapacity), floatList.c, true);
        }
        ((com.google.android.icing.protobuf.u_2) embedding.values_).addFloat(value);
    }

    /**
     * The identifier of the model used to generate this embedding.
     */
    public final String getModelSignature() {
        return this.modelSignature_;
    }

    /**
     * The embedding value at the given index.
     */
    public final float getValues(int i) {
        com.google.android.icing.protobuf.u_2 values = (com.google.android.icing.protobuf.u_2) this.values_;
        values.c(i);
        return values.b_3[i];
    }

    /**
     * The number of embedding values.
     */
    public final int getValuesCount() {
        return this.values_.size();
    }

    @Override
    public final Object m(int method) {
        // Message operations dispatched by index.
        switch (util.MethodToInvoke.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "values_", "modelSignature_"});
            case 3:
                return new Embedding();
            case 4:
                return new EmbeddingBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (Embedding.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.android.icing.protobuf.x_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
