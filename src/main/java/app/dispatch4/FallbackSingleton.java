/*
 * Declares one constant, INSTANCE, and no other members.
 */
package app.dispatch4;

public enum FallbackSingleton {
    INSTANCE
}
