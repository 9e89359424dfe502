/*
 * Function object whose behaviour depends on kind: 0 forwards a job's completion cause to a
 * JobListenableFuture, and any other kind turns a key of a JSONObject into a URL-encoded key=value
 * pair.
 */
package concurrent

import java.net.URLEncoder
import java.util.concurrent.CancellationException
import org.json.JSONObject

class ResultCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val throwable = input as Throwable?
                if (throwable == null) {
                    // On normal completion the future must already be done, otherwise require
                    // throws IllegalArgumentException. A failure stores its cause, or the
                    // throwable itself when it has none.
                    require((target as JobListenableFuture).future.isDone)
                } else if (throwable is CancellationException) {
                    (target as JobListenableFuture).future.cancel(true)
                } else {
                    (target as JobListenableFuture).future.setException(throwable.cause ?: throwable)
                }
                return Unit
            }

            else -> {
                val key = input as String
                val jSONObject = target as JSONObject
                val opt = jSONObject.opt(key)
                // An absent key or an encoding failure gives null; a key "a b" with value 1 gives
                // "a+b=1".
                if (opt != null) {
                    try {
                        return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(
                            opt.toString(),
                            "UTF-8"
                        )
                    } catch (e: Exception) {
                    }
                }
                return null
            }
        }
    }
}
