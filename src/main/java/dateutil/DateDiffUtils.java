package dateutil;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The gap between two moments as whole days, hours and minutes, as the event reminders count it.
 */
public final class DateDiffUtils {
    private static final String TAG = "DateDiffUtils";

    private DateDiffUtils() {
    }

    /** {days, hours, minutes} from earlier to later; negative when later is before earlier. */
    public static long[] diff(Date later, Date earlier) {
        long millis = later.getTime() - earlier.getTime();
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        return new long[]{days, hours, minutes};
    }

    /** The same gap with the earlier moment given first. */
    public static long[] getDateDiff(Date earlier, Date later) {
        return diff(later, earlier);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
