/*
 * Holds a one-element array of attribute resource IDs in a shared static field.
 */
package app.attrs;

public abstract class AttrIds {
    public static final int[] ids = {2130969965};
}
