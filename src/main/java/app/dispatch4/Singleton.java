/*
 * An enum with one constant, INSTANCE, and no fields or behaviour.
 */
package app.dispatch4;

public enum Singleton {
    INSTANCE;

    Singleton() {
    }
}
