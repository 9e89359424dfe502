/*
 * Callback contract for a total count, named string events and a completion signal.
 */
package app.callbacks;

public interface EventListener2 {
    void onCount(int total);

    void onEvent(String event, String value);

    void onComplete();
}
