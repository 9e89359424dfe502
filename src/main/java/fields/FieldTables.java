package fields;

import reedsolomon.GaloisField;

/** The Galois fields the code readers correct errors in. */
public final class FieldTables {
    /** GF(256) of Data Matrix symbols: x^8 + x^5 + x^3 + x^2 + 1, generator base 1. */
    public static final GaloisField galoisField = new GaloisField(0x012D, 256, 1);
    /** GF(256) of QR codes: x^8 + x^4 + x^3 + x^2 + 1, generator base 0. */
    public static final GaloisField qrField = new GaloisField(0x011D, 256, 0);

    private FieldTables() {
    }
}
