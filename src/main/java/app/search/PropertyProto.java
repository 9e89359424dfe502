package app.search;

import com.google.android.icing.protobuf.a0_2;
import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.b;
import com.google.android.icing.protobuf.b0_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.e_2;
import com.google.android.icing.protobuf.h0_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.i_2;
import com.google.android.icing.protobuf.j_2;
import com.google.android.icing.protobuf.o0_2;
import com.google.android.icing.protobuf.o_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;
import java.util.Arrays;
import java.util.List;

public final class PropertyProto extends y_2 {
    private static final PropertyProto DEFAULT_INSTANCE;

    public static final int BLOB_HANDLE_VALUES_FIELD_NUMBER = 9;
    public static final int BOOLEAN_VALUES_FIELD_NUMBER = 5;
    public static final int BYTES_VALUES_FIELD_NUMBER = 6;
    public static final int DOCUMENT_VALUES_FIELD_NUMBER = 7;
    public static final int DOUBLE_VALUES_FIELD_NUMBER = 4;
    public static final int INT64_VALUES_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile a1_2 PARSER = null;
    public static final int STRING_VALUES_FIELD_NUMBER = 2;
    public static final int VECTOR_VALUES_FIELD_NUMBER = 8;

    private int bitField0_;
    private String name_ = "";
    private i0 stringValues_;
    private h0_2 int64Values_;
    private b0_2 doubleValues_;
    private a0_2 booleanValues_;
    private i0 bytesValues_;
    private i0 documentValues_;
    private i0 vectorValues_;
    private i0 blobHandleValues_;

    static {
        y_2.w(PropertyProto.class, DEFAULT_INSTANCE = new PropertyProto());
    }

    public PropertyProto() {
        d1_2 defaultInstance = d1_2.d;
        stringValues_ = defaultInstance;
        int64Values_ = o0_2.d;
        doubleValues_ = o_2.d;
        booleanValues_ = e_2.d;
        bytesValues_ = defaultInstance;
        documentValues_ = defaultInstance;
        vectorValues_ = defaultInstance;
        blobHandleValues_ = defaultInstance;
    }

    public static void A(PropertyProto propertyProto, String value) {
        propertyProto.getClass();
        value.getClass();

        i0 stringValues;
        i0 list = stringValues = propertyProto.stringValues_;

        if (!((b) stringValues).a) {
            propertyProto.stringValues_ = y_2.s(list);
        }

        propertyProto.stringValues_.add(value);
    }

    public static void B(PropertyProto propertyProto, long value) {
        List int64Values = propertyProto.int64Values_;

        // Replace an immutable list with a mutable copy that has room to grow.
        if (!((b) int64Values).a) {
            int size = int64Values.size();
            int capacity = size == 0 ? 10 : size * 2;
            o0_2 longList = (o0_2) int64Values;
            if (capacity < longList.c) {
                throw new IllegalArgumentException();
            }
            propertyProto.int64Values_ = new o0_2(Arrays.copyOf(longList.b_3, capacity), longList.c, true);
        }

        ((o0_2) propertyProto.int64Values_).addLong(value);
    }

    public static void C(PropertyProto propertyProto, double value) {
        List doubleValues = propertyProto.doubleValues_;

        // Replace an immutable list with a mutable copy that has room to grow.
        if (!((b) doubleValues).a) {
            int size = doubleValues.size();
            int capacity = size == 0 ? 10 : size * 2;
            o_2 doubleList = (o_2) doubleValues;
            if (capacity < doubleList.c) {
                throw new IllegalArgumentException();
            }
            propertyProto.doubleValues_ = new o_2(Arrays.copyOf(doubleList.b_3, capacity), doubleList.c, true);
        }

        ((o_2) propertyProto.doubleValues_).addDouble(value);
    }

    public static void D(PropertyProto propertyProto, boolean value) {
        List booleanValues = propertyProto.booleanValues_;

        // Replace an immutable list with a mutable copy that has room to grow.
        if (!((b) booleanValues).a) {
            int size = booleanValues.size();
            int capacity = size == 0 ? 10 : size * 2;
            e_2 booleanList = (e_2) booleanValues;
            if (capacity < booleanList.c) {
                throw new IllegalArgumentException();
            }
            propertyProto.booleanValues_ = new e_2(Arrays.copyOf(booleanList.b_3, capacity), booleanList.c, true);
        }

        ((e_2) propertyProto.booleanValues_).addBoolean(value);
    }

    public static void E(PropertyProto propertyProto, i_2 bytes) {
        propertyProto.getClass();

        i0 bytesValues;
        i0 list = bytesValues = propertyProto.bytesValues_;

        if (!((b) bytesValues).a) {
            propertyProto.bytesValues_ = y_2.s(list);
        }

        propertyProto.bytesValues_.add(bytes);
    }

    public static void F(int index, Document document, PropertyProto propertyProto) {
        propertyProto.getClass();

        i0 documentValues;
        i0 list = documentValues = propertyProto.documentValues_;

        if (!((b) documentValues).a) {
            propertyProto.documentValues_ = y_2.s(list);
        }

        propertyProto.documentValues_.set(index, document);
    }

    public static void G(Document document, PropertyProto propertyProto) {
        propertyProto.getClass();
        document.getClass();

        i0 documentValues;
        i0 list = documentValues = propertyProto.documentValues_;

        if (!((b) documentValues).a) {
            propertyProto.documentValues_ = y_2.s(list);
        }

        propertyProto.documentValues_.add(document);
    }

    public static void H(PropertyProto propertyProto, Embedding embedding) {
        propertyProto.getClass();

        i0 vectorValues;
        i0 list = vectorValues = propertyProto.vectorValues_;

        if (!((b) vectorValues).a) {
            propertyProto.vectorValues_ = y_2.s(list);
        }

        propertyProto.vectorValues_.add(embedding);
    }

    public static void I(PropertyProto propertyProto, NamespaceDigest namespaceDigest) {
        propertyProto.getClass();

        i0 blobHandleValues;
        i0 list = blobHandleValues = propertyProto.blobHandleValues_;

        if (!((b) blobHandleValues).a) {
            propertyProto.blobHandleValues_ = y_2.s(list);
        }

        propertyProto.blobHandleValues_.add(namespaceDigest);
    }

    public final NamespaceDigest J(int index) {
        return (NamespaceDigest) blobHandleValues_.get(index);
    }

    public final int K() {
        return blobHandleValues_.size();
    }

    public final boolean L(int index) {
        e_2 booleanList = (e_2) booleanValues_;
        booleanList.c(index);
        return booleanList.b_3[index];
    }

    public final int M() {
        return booleanValues_.size();
    }

    public final j_2 N(int index) {
        return (j_2) bytesValues_.get(index);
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
        return ((o_2) doubleValues_).getDouble(index);
    }

    public final int S() {
        return doubleValues_.size();
    }

    public final long T(int index) {
        return ((o0_2) int64Values_).getLong(index);
    }

    public final int U() {
        return int64Values_.size();
    }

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

    public static SchemaStatsBuilder a0() {
        return (SchemaStatsBuilder) DEFAULT_INSTANCE.l();
    }

    public static void z(PropertyProto propertyProto, String name) {
        propertyProto.getClass();
        name.getClass();

        propertyProto.bitField0_ |= 1;
        propertyProto.name_ = name;
    }

    @Override
    public final Object m(int method) {
        switch (MethodToInvoke.ordinal(method)) {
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

                return new e1_2(DEFAULT_INSTANCE, "", args);
            case 3:
                return new PropertyProto();
            case 4:
                return new SchemaStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;

                if (parser == null) {
                    synchronized (PropertyProto.class) {
                        a1_2 current = PARSER;

                        if (current == null) {
                            x_2 lookup = new x_2();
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
