/*
 * Contract for values that expose a display label through getLabel.
 */
package app.finance;

public interface Labeled {
    String getLabel();

    @Override
    boolean equals(Object other);
}
