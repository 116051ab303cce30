package datetime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date ("yyyy-MM-dd") and the time now ("HH:mm:ss") in the device's zone, as a push's
 * received time is recorded.
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String currentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
