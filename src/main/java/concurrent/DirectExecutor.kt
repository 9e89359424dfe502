/*
 * Runs each command synchronously on the calling thread, so its exceptions reach the caller of
 * execute.
 */
package concurrent

import java.util.concurrent.Executor

enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }

    override fun toString(): String = "DirectExecutor"
}
