/*
 * Interface for a frame that can return the frame that called it.
 */
package app.coroutines;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
}
