/*
 * Drops app events marked as deprecated, using settings fetched for the current application ID.
 * loadDeprecatedEvents fills two shared collections. Names whose entry sets is_deprecated_event go
 * into deprecatedEvents, and every other entry becomes a DeprecatedEventConfig in events.
 * filterDeprecatedEvents then removes, in place, list items whose e value is in deprecatedEvents,
 * and only while enabled is true. Both entry points do nothing once CrashGuard reports the object
 * as crashing, and hand throwables to CrashGuard.
 */
package app.analytics2

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.k0_2
import safety.CrashGuard
import org.json.JSONObject

object DeprecatedEventFilter {

    /**
     * Checked on every filter call; while false, lists pass through untouched.
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * Cleared only once a non-empty settings string is about to be parsed, then refilled from it.
     */
    @JvmField
    val events = ArrayList<DeprecatedEventConfig>()

    /**
     * The loader adds to this set and does not clear it, so names from earlier loads remain.
     */
    @JvmField
    val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(list: ArrayList<AppEvent>) {
        if (CrashGuard.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (enabled) {
                // Removal goes through the iterator because removing from the ArrayList directly
                // while iterating throws ConcurrentModificationException.
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (deprecatedEvents.contains(event.e)) {
                        iterator.remove()
                    }
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(DeprecatedEventFilter::class.java, th)
        }
    }

    /**
     * Synchronized on the object, so two loads cannot clear and refill events at the same time.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            val androidApp: String = FacebookSdk.getApplicationId()

            // When there are no settings for this application ID, the method returns and leaves
            // both collections unchanged.
            val response = FetchedAppSettingsManager.k(androidApp, false) ?: return
            val productionEvents = response.l
            if (productionEvents != null && productionEvents.length > 0) {
                val jSONObject = JSONObject(productionEvents)
                events.clear()
                val keys = jSONObject.keys()
                while (keys.hasNext()) {
                    val str = keys.next() as String
                    val jSONObject2 = jSONObject.getJSONObject(str)
                    // A deprecated entry drops the whole event. Any other entry keeps the event
                    // and records its deprecated_param names, or an empty list when that array is
                    // absent.
                    if (jSONObject2.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(str)
                    } else {
                        val jSONArray = jSONObject2.optJSONArray("deprecated_param")
                        var arrayList = mutableListOf<String>()

                        var eventConfig = DeprecatedEventConfig()
                        eventConfig.eventName = str
                        eventConfig.deprecateParams = arrayList
                        if (jSONArray != null) {
                            eventConfig.deprecateParams = k0_2.f(jSONArray)
                        }
                        events.add(eventConfig)
                    }
                }
            }
        } catch (e: Exception) {
            // A JSON or other Exception ends the load quietly and keeps whatever was already
            // added. Only throwables that are not Exceptions reach CrashGuard.
            return
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }
}
