/*
 * Immutable labeled trend holding a symbol, a name, a map of named points and a selected period
 * key. The constructor cleans the point map and defaults the period. valueForPeriod looks that
 * period up in the map, and toEntries turns the map into a list of Datapoint objects. getLabel
 * returns the trend name to Labeled callers.
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.coachmark.OnboardingUtils;
import app.text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Trend extends MiscUtils implements Labeled {
    public final String trend;
    public final String period;
    /**
     * Keys are trimmed and non-blank, values are non-null, and iteration follows the order of the
     * source map.
     */
    public final Map tag;
    public final String symbol;

    public Trend(String symbol, String trend, String period, Map points) {
        super(0);
        String safeSymbol = symbol != null ? symbol : "";
        String invokeName = trend != null ? trend : "";
        Map safePoints;
        // A null or empty map becomes an empty unmodifiable map, so tag is never null.
        if (points == null || points.isEmpty()) {
            safePoints = Collections.emptyMap();
        } else {
            // LinkedHashMap keeps the caller's iteration order. Keys are cast to String and values
            // to Double, so other types throw ClassCastException.
            Map sorted = new LinkedHashMap();
            Iterator iterator = points.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Double value = (Double) entry.getValue();
                // When two keys trim to the same text, the later value replaces the earlier one
                // but keeps the first key's position.
                if (key != null && !key.trim().isEmpty() && value != null) {
                    sorted.put(key.trim(), value);
                }
            }
            safePoints = Collections.unmodifiableMap(sorted);
        }
        // Defaults to the "3mo" period when none is given
        String safePeriod;
        if (period != null) {
            String trimmed = period.trim();
            // For example, " 6mo " is stored as "6mo", and "  " falls back to the default.
            safePeriod = !trimmed.isEmpty() ? period.trim() : "3mo";
        } else {
            safePeriod = "3mo";
        }
        this.symbol = safeSymbol;
        this.trend = invokeName;
        this.tag = safePoints;
        this.period = safePeriod;
    }

    @Override
    public final String getLabel() {
        return this.trend;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Trend) {
            Trend other = (Trend) obj;
            return Objects.equals(this.symbol, other.symbol) && Objects.equals(this.trend, other.trend) && Objects.equals(this.tag, other.tag) && Objects.equals(this.period, other.period);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = Objects.hashCode(this.symbol) * 31;
        result = Strings.combineHash(result, 31, this.trend);
        result = Objects.hashCode(this.tag) + result;
        result = Objects.hashCode(this.period) + result * 31;
        return result;
    }

    /**
     * Builds one Datapoint per map entry in map order, then fills the result list through
     * OnboardingUtils.addToListAndSum. Its return value becomes the next loop index, so the loop
     * ends only once that index reaches the entry count.
     */
    public final List toEntries() {
        ArrayList source = new ArrayList();
        Iterator iterator = this.tag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            source.add(new Datapoint((String) entry.getKey(), ((Double) entry.getValue()).doubleValue()));
        }
        ArrayList result = new ArrayList(source.size());
        int size = source.size();
        Object item;
        for (int i = 0; i < size; i = OnboardingUtils.addToListAndSum(i, 1, item, item, result)) {
            item = source.get(i);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns the value of the first tag key that equals the trimmed period, ignoring case, or 0.0
     * when none matches. With period "3mo" and points {"1mo"=2.0, "3MO"=5.5} the result is 5.5. A
     * missing point and a stored 0.0 look the same to callers.
     */
    public final double valueForPeriod() {
        Double match = null;
        String target = this.period;
        if (target != null) {
            Iterator iterator = this.tag.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                if (target.trim().equalsIgnoreCase((String) entry.getKey())) {
                    Double candidate = (Double) entry.getValue();
                    match = candidate;
                    break;
                }
            }
        }
        Double result = match;
        if (result == null) {
            result = 0.0;
        }
        return result;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[4];
        args[0] = this.symbol;
        args[1] = this.trend;
        args[2] = this.tag;
        args[3] = this.period;
        String format = "a;b;c;d";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(Trend.class, sb, "[");
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            sb.append("=");
            sb.append(args[i]);
            if (i != params.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
