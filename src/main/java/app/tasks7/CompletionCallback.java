/*
 * Declares one method for handing back an arbitrary result object on completion.
 */
package app.tasks7;

public interface CompletionCallback {
    void onComplete(Object result);
}
