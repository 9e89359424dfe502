/*
 * Runs one of two jobs by taskType. Type 0 hands both strings and an empty feature array to
 * predicted-event processing. Any other type wraps arg0 with the current time in a JSON object and
 * saves its text in the cache store under arg1.
 */
package app.tasks4

import app.cache.CacheManager
import app.callbacks.AnalyticsLogger
import org.json.JSONException
import org.json.JSONObject

class EventLogTask(
    val arg0: String?,
    val arg1: String?,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // This call sits outside any try, so a null arg0 or arg1 makes the cast throw out
                // of run.
                EventUtil.processPredictedEvent(
                    arg0 as String,
                    arg1 as String,
                    FloatArray(0)
                )
                return
            }

            else -> {
                val trimmed = arg0
                val outerKey = arg1

                // A null arg1, a missing cache instance or a JSON failure is reported to the
                // analytics logger and is not rethrown.
                try {
                    val event = JSONObject()
                    event.put("value", trimmed)
                    event.put("timestamp", System.currentTimeMillis())

                    // Store the event under the given key
                    val eventsObject = CacheManager.instance!!.store
                    eventsObject.save(outerKey!!, event.toString())
                } catch (e: JSONException) {
                    AnalyticsLogger.getInstance().reportError(e)
                    e.message
                } catch (ignored: Exception) {
                    AnalyticsLogger.getInstance().reportError(ignored)
                    ignored.message
                }
                return
            }
        }
    }
}
