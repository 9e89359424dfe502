/*
 * Holds an embedding vector as a protobuf-lite message: a list of float values plus a model
 * signature string. Static helpers write into a given instance: setModelSignature stores the
 * signature and sets bit 0, and addValues appends one float, first making the list writable if
 * needed. getValues, getValuesCount and getModelSignature read the fields back. newBuilder and
 * dynamicMethod connect the class to the protobuf runtime through the default instance registered
 * at class load.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

/**
 * A simple representation of a embedding.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Embedding extends GeneratedMessageLite {
    private int bitField0_;
    public static final int VALUES_FIELD_NUMBER = 1;
    // -1 marks the cached packed size of values_ as not yet computed.
    private int valuesMemoizedSerializedSize = -1;
    // Starts as the shared immutable empty list; addValues swaps in a mutable copy on the first
    // write.
    private Internal.FloatList values_ =
            emptyFloatList();
    public static final int MODEL_SIGNATURE_FIELD_NUMBER = 2;
    private String modelSignature_ = "";
    private static final Embedding DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        Embedding embedding = new Embedding();
        DEFAULT_INSTANCE = embedding;
        registerDefaultInstance(Embedding.class, embedding);
    }

    /**
     * Sets the identifier of the model used to generate this embedding.
     */
    public static void setModelSignature(Embedding embedding, String string) {
        // getClass() works as a null check: a null message or signature throws
        // NullPointerException before any field changes.
        embedding.getClass();
        string.getClass();
        // Bit 0 records that the signature has been set.
        embedding.bitField0_ |= 1;
        embedding.modelSignature_ = string;
    }

    public static EmbeddingBuilder newBuilder() {
        return (EmbeddingBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Appends a value to the embedding values.
     */
    public static void addValues(Embedding embedding, float value) {
        Internal.FloatList values_ = embedding.values_;
        if (!values_.isModifiable()) {
            // Replace the immutable list with a larger mutable copy.
            int size = values_.size();
            // The capacity is 10 for an empty list and twice the size otherwise; for example, a
            // read-only list of 3 floats becomes a copy with room for 6.
            int newCapacity;
            if (size == 0) {
                newCapacity = 10;
            } else {
                newCapacity = size * 2;
            }
            Internal.FloatList floatList = values_;
            // This is only true when size * 2 overflowed int and made the capacity negative; the
            // call then throws instead of copying.
            if (newCapacity < floatList.size()) {
                throw new IllegalArgumentException();
            }
            // The copy keeps the existing values, so earlier appends are preserved.
            embedding.values_ = floatList.mutableCopyWithCapacity(newCapacity);
        }
        // Once the list is mutable, later calls append in place with no further copy.
        embedding.values_.addFloat(value);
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
        Internal.FloatList values = this.values_;
        // Expects 0 <= i < getValuesCount().
        return values.getFloat(i);
    }

    /**
     * The number of embedding values.
     */
    public final int getValuesCount() {
        return this.values_.size();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Message operations dispatched by index.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // values_ and modelSignature_ are listed in field-number order, 1 then 2.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "values_", "modelSignature_"});
            case 3:
                return new Embedding();
            case 4:
                // Builders start from the default instance.
                return new EmbeddingBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking so that concurrent first callers share a single parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Embedding.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
