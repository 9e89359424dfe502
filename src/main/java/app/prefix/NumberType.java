/*
 * Number kinds; NumberSearchViewModel branches on their ordinals, so order matters.
 */
package app.prefix;

public enum NumberType {
    LOCAL,
    TOLL_FREE,
    INTERNATIONAL;
}
