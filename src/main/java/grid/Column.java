package grid;

import app.galois.GaloisField929;

/**
 * A polynomial over GF(929), coefficients from the highest power down. Leading zero coefficients
 * are dropped, so the zero polynomial is the single coefficient 0.
 */
public final class Column {
    public final GaloisField929 field;
    public final int[] coefficients;

    public Column(GaloisField929 field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            int first = 1;
            while (first < length && coefficients[first] == 0) {
                first++;
            }
            if (first == length) {
                this.coefficients = new int[] {0};
            } else {
                this.coefficients = new int[length - first];
                System.arraycopy(coefficients, first, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /** Highest power with a coefficient. */
    public int degree() {
        return this.coefficients.length - 1;
    }
}
