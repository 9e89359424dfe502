package coroutine

/** A running coroutine that others can wait for or cancel. */
typealias CoroutineJob = kotlinx.coroutines.Job
