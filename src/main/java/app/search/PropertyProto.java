/*
 * Holds a protobuf-lite message with a name plus eight repeated value lists: strings, 64-bit ints,
 * doubles, booleans, bytes, Document, Embedding and NamespaceDigest entries. Each static writer
 * first swaps an immutable list for a mutable copy, then adds or replaces a value. The instance
 * getters read one element by index or report a list's size. a0 and dynamicMethod case 4 both
 * produce a SchemaStatsBuilder from the shared default instance. The runtime relies on the field
 * list in case 2 to parse and serialize.
 */
package app.search;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PropertyProto extends GeneratedMessageLite {
    private static final PropertyProto DEFAULT_INSTANCE;

    public static final int BLOB_HANDLE_VALUES_FIELD_NUMBER = 9;
    public static final int BOOLEAN_VALUES_FIELD_NUMBER = 5;
    public static final int BYTES_VALUES_FIELD_NUMBER = 6;
    public static final int DOCUMENT_VALUES_FIELD_NUMBER = 7;
    public static final int DOUBLE_VALUES_FIELD_NUMBER = 4;
    public static final int INT64_VALUES_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    public static final int STRING_VALUES_FIELD_NUMBER = 2;
    public static final int VECTOR_VALUES_FIELD_NUMBER = 8;

    // Only bit 1 is used, raised by z when the name is written; the repeated lists carry no
    // presence bits.
    private int bitField0_;
    private String name_ = "";
    private Internal.ProtobufList stringValues_;
    private Internal.LongList int64Values_;
    private Internal.DoubleList doubleValues_;
    private Internal.BooleanList booleanValues_;
    private Internal.ProtobufList bytesValues_;
    private Internal.ProtobufList documentValues_;
    private Internal.ProtobufList vectorValues_;
    private Internal.ProtobufList blobHandleValues_;

    static {
        registerDefaultInstance(PropertyProto.class, DEFAULT_INSTANCE = new PropertyProto());
    }

    // The five object lists start out pointing at one shared empty list. Each writer below swaps a
    // non-modifiable list for its own mutable copy before changing it, so a value added to one
    // field never shows up in another.
    public PropertyProto() {
        Internal.ProtobufList defaultInstance = emptyProtobufList();
        stringValues_ = defaultInstance;
        // The primitive lists get their typed empty lists because the getters and writers cast
        // them to LongList, DoubleList and BooleanList.
        int64Values_ = emptyLongList();
        doubleValues_ = emptyDoubleList();
        booleanValues_ = emptyBooleanList();
        bytesValues_ = defaultInstance;
        documentValues_ = defaultInstance;
        vectorValues_ = defaultInstance;
        blobHandleValues_ = defaultInstance;
    }

    // Appends one string to stringValues_. Both arguments are null-checked first, so a null value
    // throws NullPointerException and the list stays unchanged.
    public static void A(PropertyProto propertyProto, String value) {
        propertyProto.getClass();
        value.getClass();

        Internal.ProtobufList stringValues;
        Internal.ProtobufList list = stringValues = propertyProto.stringValues_;

        // An immutable list, such as the shared empty default, would throw on add, so it is
        // replaced by a mutable copy first.
        if (!stringValues.isModifiable()) {
            propertyProto.stringValues_ = mutableCopy(list);
        }

        propertyProto.stringValues_.add(value);
    }

    public static void B(PropertyProto propertyProto, long value) {
        Internal.LongList int64Values = propertyProto.int64Values_;

        // Replace an immutable list with a mutable copy that has room to grow.
        if (!int64Values.isModifiable()) {
            int size = int64Values.size();
            // Sizing rule: an empty list is copied with room for 10 values, and a list of 4 with
            // room for 8. Later adds find the list modifiable and skip this block.
            int capacity = size == 0 ? 10 : size * 2;
            Internal.LongList longList = (Internal.LongList) int64Values;
            // mutableCopyWithCapacity needs room for every existing value; a smaller capacity is
            // rejected with IllegalArgumentException before any copy is made.
            if (capacity < longList.size()) {
                throw new IllegalArgumentException();
            }
            propertyProto.int64Values_ = longList.mutableCopyWithCapacity(capacity);
        }

        ((Internal.LongList) propertyProto.int64Values_).addLong(value);
    }

    public static void C(PropertyProto propertyProto, double value) {
        Internal.DoubleList doubleValues = propertyProto.doubleValues_;

        // Replace an immutable list with a mutable copy that has room to grow.
        if (!doubleValues.isModifiable()) {
            int size = doubleValues.size();
            // Uses the same sizing as the int64 list: 0 values give capacity 10, and 6 values give
            // 12.
            int capacity = size == 0 ? 10 : size * 2;
            Internal.DoubleList doubleList = (Internal.DoubleList) doubleValues;
            if (capacity < doubleList.size()) {
                throw new IllegalArgumentException();
            }
            propertyProto.doubleValues_ = doubleList.mutableCopyWithCapacity(capacity);
        }

        ((Internal.DoubleList) propertyProto.doubleValues_).addDouble(value);
    }

    public static void D(PropertyProto propertyProto, boolean value) {
        Internal.BooleanList booleanValues = propertyProto.booleanValues_;

        // Replace an immutable list with a mutable copy that has room to grow.
        if (!booleanValues.isModifiable()) {
            int size = booleanValues.size();
            // Uses the same sizing again: 0 booleans give 10 slots, and 3 give 6.
            int capacity = size == 0 ? 10 : size * 2;
            Internal.BooleanList booleanList = (Internal.BooleanList) booleanValues;
            if (capacity < booleanList.size()) {
                throw new IllegalArgumentException();
            }
            propertyProto.booleanValues_ = booleanList.mutableCopyWithCapacity(capacity);
        }

        ((Internal.BooleanList) propertyProto.booleanValues_).addBoolean(value);
    }

    // Appends one ByteString to bytesValues_, copying an immutable list first in the same way as
    // the other writers.
    public static void E(PropertyProto propertyProto, ByteString bytes) {
        propertyProto.getClass();

        Internal.ProtobufList bytesValues;
        Internal.ProtobufList list = bytesValues = propertyProto.bytesValues_;

        if (!bytesValues.isModifiable()) {
            propertyProto.bytesValues_ = mutableCopy(list);
        }

        propertyProto.bytesValues_.add(bytes);
    }

    // Replaces rather than inserts: index must name an existing entry of documentValues_, so the
    // list size stays the same. With 3 documents, only 0 to 2 work.
    public static void F(int index, Document document, PropertyProto propertyProto) {
        propertyProto.getClass();

        Internal.ProtobufList documentValues;
        Internal.ProtobufList list = documentValues = propertyProto.documentValues_;

        if (!documentValues.isModifiable()) {
            propertyProto.documentValues_ = mutableCopy(list);
        }

        propertyProto.documentValues_.set(index, document);
    }

    // Appends one Document. The message and the document are both null-checked before the list is
    // copied or changed.
    public static void G(Document document, PropertyProto propertyProto) {
        propertyProto.getClass();
        document.getClass();

        Internal.ProtobufList documentValues;
        Internal.ProtobufList list = documentValues = propertyProto.documentValues_;

        if (!documentValues.isModifiable()) {
            propertyProto.documentValues_ = mutableCopy(list);
        }

        propertyProto.documentValues_.add(document);
    }

    // Appends one Embedding to vectorValues_; Y reads it back and Z counts the entries.
    public static void H(PropertyProto propertyProto, Embedding embedding) {
        propertyProto.getClass();

        Internal.ProtobufList vectorValues;
        Internal.ProtobufList list = vectorValues = propertyProto.vectorValues_;

        if (!vectorValues.isModifiable()) {
            propertyProto.vectorValues_ = mutableCopy(list);
        }

        propertyProto.vectorValues_.add(embedding);
    }

    // Appends one NamespaceDigest to blobHandleValues_; J reads it back and K counts the entries.
    public static void I(PropertyProto propertyProto, NamespaceDigest namespaceDigest) {
        propertyProto.getClass();

        Internal.ProtobufList blobHandleValues;
        Internal.ProtobufList list = blobHandleValues = propertyProto.blobHandleValues_;

        if (!blobHandleValues.isModifiable()) {
            propertyProto.blobHandleValues_ = mutableCopy(list);
        }

        propertyProto.blobHandleValues_.add(namespaceDigest);
    }

    // Each indexed getter pairs with a size method (J/K, L/M, N/O, P/Q, R/S, T/U, W/X, Y/Z) and
    // expects an index from 0 up to that size minus 1.
    public final NamespaceDigest J(int index) {
        return (NamespaceDigest) blobHandleValues_.get(index);
    }

    public final int K() {
        return blobHandleValues_.size();
    }

    public final boolean L(int index) {
        // The cast holds because booleanValues_ is only ever a BooleanList: the typed empty list
        // from the constructor or the copy made in D.
        Internal.BooleanList booleanList = (Internal.BooleanList) booleanValues_;
        return booleanList.getBoolean(index);
    }

    public final int M() {
        return booleanValues_.size();
    }

    public final ByteString N(int index) {
        return (ByteString) bytesValues_.get(index);
    }

    public final int O() {
        return bytesValues_.size();
    }

    public final Document P(int index) {
        return (Document) documentValues_.get(index);
    }

    public final int Q() {
        return documentValues_.size();
    }

    public final double R(int index) {
        // getDouble returns a primitive, so no boxed Double is created on each read.
        return ((Internal.DoubleList) doubleValues_).getDouble(index);
    }

    public final int S() {
        return doubleValues_.size();
    }

    public final long T(int index) {
        // getLong returns a primitive long straight from the LongList.
        return ((Internal.LongList) int64Values_).getLong(index);
    }

    public final int U() {
        return int64Values_.size();
    }

    // name_ stays at its field default until z writes a name.
    public final String V() {
        return name_;
    }

    public final String W(int index) {
        return (String) stringValues_.get(index);
    }

    public final int X() {
        return stringValues_.size();
    }

    public final Embedding Y(int index) {
        return (Embedding) vectorValues_.get(index);
    }

    public final int Z() {
        return vectorValues_.size();
    }

    // The cast relies on createBuilder yielding the SchemaStatsBuilder that dynamicMethod case 4
    // constructs.
    public static SchemaStatsBuilder a0() {
        return (SchemaStatsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Writes the name and raises bit 1. The null checks run first, so a null name leaves both the
    // field and the bit unchanged.
    public static void z(PropertyProto propertyProto, String name) {
        propertyProto.getClass();
        name.getClass();

        propertyProto.bitField0_ |= 1;
        propertyProto.name_ = name;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Case 2 lists the fields in order, and each message-typed list is followed by its element
        // class so the runtime can build Document, Embedding and NamespaceDigest entries.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] args = {
                        "bitField0_",
                        "name_",
                        "stringValues_",
                        "int64Values_",
                        "doubleValues_",
                        "booleanValues_",
                        "bytesValues_",
                        "documentValues_",
                        Document.class,
                        "vectorValues_",
                        Embedding.class,
                        "blobHandleValues_",
                        NamespaceDigest.class
                };

                return newMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new PropertyProto();
            case 4:
                return new SchemaStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Creates one parser lazily under the class lock; the second read inside the lock
                // stops a thread that lost the race from replacing the parser already stored.
                Parser parser = PARSER;

                if (parser == null) {
                    synchronized (PropertyProto.class) {
                        Parser current = PARSER;

                        if (current == null) {
                            Parser lookup = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = lookup;
                            return lookup;
                        }

                        return current;
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
