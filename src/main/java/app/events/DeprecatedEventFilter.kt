/*
 * Removes events whose names appear in deprecatedEventNames from the caller's list in place, but
 * only while enabled is true. deprecatedParams is not read by this filter.
 */
package app.events

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.AppEvent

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
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the walk. Failures go to CrashShieldHandler instead of reaching the caller.
                    iterator.remove()
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter::class.java)
        }
    }

}
