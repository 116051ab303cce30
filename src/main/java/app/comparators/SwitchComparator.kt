/*
 * Sorts with one of several orderings picked by the kind fixed at construction, so one Comparator
 * class serves files, cache spans, slow-motion segments, timestamped records and strings. Kinds 0
 * to 3 cast both arguments and defer to static helpers of the persistence and media libraries.
 * Kinds 4 to 6 compare nullable timestamps in place, and any other kind falls back to natural
 * String order.
 */
package app.comparators

import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.extractor.metadata.mp4.SlowMotionData
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.records.ReportRecord
import app.reporting.CallbackRegistry
import app.timing.TimedRecord
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File

/**
 * Each kind expects both arguments to be of one type, so passing the wrong type throws
 * ClassCastException from the cast.
 */
public class SwitchComparator(@JvmField val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            0 -> CrashlyticsReportPersistence.d(
                (a as File?)!!,
                (b as File?)!!
            )
            1 -> CrashlyticsReportPersistence.c(
                (a as File?)!!,
                (b as File?)!!
            )
            2 -> LeastRecentlyUsedCacheEvictor.a(
                (a as CacheSpan?)!!,
                (b as CacheSpan?)!!
            )
            3 -> SlowMotionData.Segment.a(
                (a as SlowMotionData.Segment?)!!,
                (b as SlowMotionData.Segment?)!!
            )
            // Cases 4 to 6 order by descending timestamp; a missing left timestamp sorts first
            // unless the right one is missing too.
            4 -> { val lhs = a as ReportRecord?
                val rhs = b as ReportRecord?
                if (CrashShieldHandler.isObjectCrashing(CallbackRegistry::class.java)) {
                    // While CrashShieldHandler reports CallbackRegistry as crashing, every pair
                    // compares as equal.
                    return 0
                }
                try {
                    // A missing left timestamp returns -1, or 0 when the right one is missing too.
                    val lhsValue = lhs!!.timestamp ?: return if (rhs != null && rhs.timestamp == null) 0 else -1
                    // Example: left timestamp 5 and right timestamp 9 give 9.compareTo(5) > 0, so
                    // the later record sorts first.
                    return (rhs!!.timestamp ?: return 1)
                        .compareTo(lhsValue)
                } catch (th: Throwable) {
                    // Any throwable here, including one from a null rhs reaching the !!, is passed
                    // to CrashShieldHandler, and the pair then compares as 0.
                    CrashShieldHandler.handleThrowable(th, CallbackRegistry::class.java)
                }
                0
            }
            // This case has the same rules as case 4 but no crash guard, so exceptions propagate
            // to the sorting caller.
            5 -> { val left = a as ReportRecord?
                val right = b as ReportRecord?
                val leftValue = left!!.timestamp ?: return if (right != null && right.timestamp == null) 0 else -1
                (right!!.timestamp ?: return 1)
                    .compareTo(leftValue)
            }
            // This case applies the same descending-timestamp rule to TimedRecord values.
            6 -> { val lhs = a as TimedRecord?
                val rhs = b as TimedRecord?
                val lhsValue = lhs!!.timestamp ?: return if (rhs != null && rhs.timestamp == null) 0 else -1
                (rhs!!.timestamp ?: return 1)
                    .compareTo(lhsValue)
            }
            else -> (a as String?)!!.compareTo(b as String)
        }
    }
}
