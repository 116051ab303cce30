package app.events

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.AppEvent
import k1.UrlHelper
import k1.x_2
import org.json.JSONObject
import v0.y_2

/**
 * Holds deprecated event names and per-event deprecated parameter lists read from app settings
 * JSON.
 */
object DeprecatedEventFilter {
    @JvmField
    var enabled = false
    @JvmField
    val deprecatedParams = ArrayList<ModelEntry>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // Nothing is removed unless enabled is true.
            if (!enabled) {
                return
            }
            // Removes through the iterator so that no ConcurrentModificationException is thrown;
            // the list must be mutable.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Synchronized so concurrent loads cannot interleave clear and add calls on the shared
     * collections.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            val appSettings = x_2.f(y_2.b(), false)
            if (appSettings == null) {
                return
            }
            val deprecatedEvents = appSettings.json
            if (deprecatedEvents != null) {
                if (deprecatedEvents.length > 0) {
                    val eventsJSONObject = JSONObject(deprecatedEvents)
                    // Only deprecatedParams is reset on each load; deprecatedEventNames keeps
                    // names from earlier loads.
                    deprecatedParams.clear()
                    val keys = eventsJSONObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Throws if the value is not an object. The Exception catch then stops the
                        // load, leaving deprecatedParams partly filled.
                        val eventJSONObject = eventsJSONObject.getJSONObject(key)
                        if (eventJSONObject != null) {
                            if (eventJSONObject.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(key)
                            } else {
                                // A missing deprecated_param array leaves an empty list.
                                val paramJSONArray = eventJSONObject.optJSONArray("deprecated_param")
                                val deprecatedParamNames: List<String> = ArrayList()
                                val eventDeprecateEntry = ModelEntry()
                                eventDeprecateEntry.name = key
                                eventDeprecateEntry.items = deprecatedParamNames
                                if (paramJSONArray != null) {
                                    eventDeprecateEntry.items = UrlHelper.jsonArrayToList(paramJSONArray)
                                }
                                deprecatedParams.add(eventDeprecateEntry)
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (th: Throwable) {
            // Exceptions such as malformed JSON are swallowed above; only other Throwables reach
            // CrashGuard.
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

}
