/*
 * Holds an immutable price with a minimum and a maximum points value, which are compared, hashed
 * and printed field by field.
 */
package app.contacts2;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class PriceRange extends MiscUtils {
    /**
     * Boxed, so price may be null; equals uses Objects.equals, which makes two null prices equal,
     * and a null price hashes as 0.
     */
    public final Double price;
    public final double minPoints;
    public final double maxPoints;

    public PriceRange(Double price, double minPoints, double maxPoints) {
        super(0);
        this.price = price;
        this.minPoints = minPoints;
        this.maxPoints = maxPoints;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof PriceRange other)) return false;
        return this.minPoints == other.minPoints
                && this.maxPoints == other.maxPoints
                && Objects.equals(this.price, other.price);
    }

    public final int hashCode() {
        // The hash is the price hash plus 31 times (the max hash plus 31 times the min hash), so
        // min and max are not interchangeable.
        return Objects.hashCode(this.price)
                + (Double.hashCode(this.maxPoints) + Double.hashCode(this.minPoints) * 31) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PriceRange.class.getSimpleName()).append("[");
        String[] fieldNames = "a;b;c".split(";");
        // Prints as PriceRange[a=null, b=1.0, c=5.0] when price is null.
        Object[] fieldValues = {this.price, this.minPoints, this.maxPoints};
        for (int i = 0; i < fieldNames.length; ++i) {
            sb.append(fieldNames[i]).append("=").append(fieldValues[i]);
            sb.append(i == fieldNames.length - 1 ? "" : ", ");
        }
        return sb.append("]").toString();
    }
}
