/*
 * Single-constant enum whose INSTANCE is its one shared value.
 */
package app.recovery;

public enum SharedInstance {
    INSTANCE;

    SharedInstance() {
    }
}
