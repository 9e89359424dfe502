package app.coroutines

/**
 * Access to a data store while it initializes: update applies transform to the current data and
 * stores its result, which it returns.
 */
interface AddChannelArgs {
    suspend fun update(transform: suspend (Any?) -> Any?): Any?
}
