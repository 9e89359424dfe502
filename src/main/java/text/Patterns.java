package text;

import java.util.regex.Pattern;

/** Shared regular expressions of the eSIM screens. */
public final class Patterns {
    /** The first digit or opening bracket after a country name, e.g. the " (+1)" of "Canada (+1)". */
    public static final Pattern COUNTRY_SUFFIX = Pattern.compile("\\s*[(\\[+0-9]");

    private Patterns() {
    }
}
