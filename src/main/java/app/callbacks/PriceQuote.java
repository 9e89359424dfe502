/*
 * Holds an eight-field price quote as a value: equality, hashing and the text form each cover all
 * eight fields. getLevel folds the level into the range 1 to 4. computeRoundedAmount turns the
 * amount into a non-negative figure and divides it by the divisor when hasDivisor accepts the
 * divisor.
 */
package app.callbacks;

import text.Strings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

public final class PriceQuote extends MiscUtils {

    public final RingtoneKind country;
    public final int level;
    public final double amount;
    public final Double divisor;
    public final List items;
    public final String label;
    public final PromptMode unit;
    public final String code;

    public PriceQuote(RingtoneKind country, int level,
                      double amount, Double divisor,
                      List items,
                      String label, PromptMode unit,
                      String code) {
        super(0);
        this.country = country;
        this.level = level;
        this.amount = amount;
        this.divisor = divisor;
        this.items = items;
        this.label = label;
        this.unit = unit;
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PriceQuote lhs)) {
            return false;
        } else {
            // Doubles are compared with Double.compare, so two NaN amounts count as equal and 0.0
            // differs from -0.0, which matches Double.hashCode below.
            return level == lhs.level && Double.compare(amount, lhs.amount) == 0 && Objects.equals(country, lhs.country) && Objects.equals(divisor, lhs.divisor) && Objects.equals(items, lhs.items) && Objects.equals(label, lhs.label) && Objects.equals(unit, lhs.unit) && Objects.equals(code, lhs.code);
        }
    }

    @Override
    public int hashCode() {
        int result = level * 31;
        result = (Double.hashCode(amount) + result) * 31;
        result = (Objects.hashCode(country) + result) * 31;
        result = Strings.hashWith((Objects.hashCode(divisor) + result) * 31, 31, items);
        result = Strings.hashWith(result, 31, label);
        result = (Objects.hashCode(unit) + result) * 31;
        return Objects.hashCode(code) + result;
    }

    @Override
    public String toString() {
        Object[] values = new Object[] {country, level, amount, divisor, items, label, unit, code};
        // Field labels are kept in their compact form.
        String[] names;
        if ("a;b;c;d;e;f;g;h".length() == 0) {
            names = new String[0];
        } else {
            // Labels pair with values by position, so both lists must keep the same eight entries
            // in the same order.
            names = "a;b;c;d;e;f;g;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendTypeName(PriceQuote.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    public int getLevel() {
        // Any level at or below 0 gives 1 and anything above 2 gives 4; for example, -3 gives 1
        // and 7 gives 4.
        if (level <= 0) {
            return 1;
        } else if (level == 1) {
            return 2;
        } else if (level == 2) {
            return 3;
        } else {
            return 4;
        }
    }

    public double computeRoundedAmount() {
        double amount = this.amount;
        if (Double.isFinite(amount)) {
            double result = amount;
            if (Double.isFinite(amount)) {
                // Negative amounts are clamped to zero, so -5 gives 0.0.
                result = Math.max(0.0, amount);
            }
            if (!hasDivisor()) {
                return result;
            } else {
                // Divides to one decimal place, rounding halves up: amount 10 with divisor 3 gives
                // 3.3, and 0.25 with divisor 1 gives 0.3.
                return BigDecimal.valueOf(result)
                        .divide(BigDecimal.valueOf(this.divisor.doubleValue()), 1, RoundingMode.HALF_UP)
                        .doubleValue();
            }
        } else {
            // A NaN or infinite amount yields NaN whether or not a divisor is set.
            return Double.NaN;
        }
    }

    public boolean hasDivisor() {
        Double divisor = this.divisor;
        // A null, NaN, infinite, zero or negative divisor means no division is done.
        return divisor != null && Double.isFinite(divisor) && divisor > 0.0;
    }
}
