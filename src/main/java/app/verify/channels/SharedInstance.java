/*
 * Single-constant enum whose INSTANCE is its only value.
 */
package app.verify.channels;

public enum SharedInstance {
    INSTANCE
}
