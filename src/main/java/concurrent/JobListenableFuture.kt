/*
 * Exposes a coroutine job as a listenable future with no result value. Construction registers a
 * kind-0 ResultCallback on the job's completion, and that callback completes, cancels or fails the
 * inner ResultFuture. Every other method delegates to that future, and isCancelled checks whether
 * its stored value is a CancelledResult.
 */
package concurrent

import coroutine.CoroutineJob
import futures.CancelledResult
import futures.ResultFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import listenable.ListenableResult

class JobListenableFuture(job: CoroutineJob) : ListenableResult {
    @JvmField
    val future : ResultFuture<Unit>

    init {
        future = ResultFuture()
        @Suppress("UNCHECKED_CAST")
        val callback = ResultCallback(this, 0) as (Throwable?) -> Unit
        job.invokeOnCompletion(callback)
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        future.addListener(listener, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return future.cancel(mayInterruptIfRunning)
    }

    override fun get(): Any? {
        return future.get()
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        return future.get(timeout, unit)
    }

    override fun isCancelled(): Boolean {
        return future.value is CancelledResult
    }

    override fun isDone(): Boolean {
        return future.isDone
    }
}
