/*
 * Declares start and stop hooks, each taking no arguments and returning nothing.
 */
package app.callbacks;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();
}
