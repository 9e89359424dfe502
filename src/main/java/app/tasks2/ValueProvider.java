/*
 * Single-method interface returning an Object on demand from provide.
 */
package app.tasks2;

public interface ValueProvider {
    Object provide();
}
