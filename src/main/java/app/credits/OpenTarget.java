/*
 * Three destinations the credits feature can be asked to open.
 */
package app.credits;

public enum OpenTarget {
    OPEN_CREDITS,
    OPEN_POINTS,
    OPEN_INTERNATIONAL_RATES;
}
