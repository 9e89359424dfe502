package util;

import java.util.Locale;

/** Formats a price in dollars; with the flag set, whole amounts drop the cents. */
public final class PriceFormatter {
    private PriceFormatter() {}

    public static String format(Double price, boolean wholeWithoutCents) {
        if (price == null) return "";
        double value = price;
        if (wholeWithoutCents && value == Math.rint(value)) {
            return String.format(Locale.US, "$%d", (long) value);
        }
        return String.format(Locale.US, "$%.2f", value);
    }
}
