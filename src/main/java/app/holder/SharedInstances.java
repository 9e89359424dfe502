/*
 * Holds one SharedHelper, created when the class loads and shared by all callers.
 */
package app.holder;

public final class SharedInstances {
    public static final SharedHelper instance = new SharedHelper();
}
