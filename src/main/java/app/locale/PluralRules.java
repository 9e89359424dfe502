/*
 * Holds one case-insensitive pattern that matches keys such as "en_us_number_" at the start of a
 * string.
 */
package app.locale;

import java.util.regex.Pattern;

public abstract class PluralRules {
    public static final Pattern pluralPattern = Pattern.compile("^([a-z]{2})_([a-z]+)_number_", Pattern.CASE_INSENSITIVE);
}
