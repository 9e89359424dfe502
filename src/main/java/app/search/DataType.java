package app.search;

// Value type of a schema property (PropertyConfigProto.dataType_, EnumVerifier.VERIFIER_12).
public enum DataType {
    UNKNOWN(0),
    STRING(1),
    INT64(2),
    DOUBLE(3),
    BOOLEAN(4),
    BYTES(5),
    DOCUMENT(6),
    VECTOR(7),
    BLOB_HANDLE(8);

    public final int number;

    DataType(final int number) {
        this.number = number;
    }

    public static DataType forNumber(final int number) {
        for (final DataType value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
