package util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date-time formats of the museum service's answers. Each call gives a new formatter, since
 * SimpleDateFormat is not safe to share between threads.
 */
public final class DateFormats {

    private DateFormats() {
    }

    /** Activity times such as key_acts_time: "yyyy-MM-dd HH:mm:ss". */
    public static SimpleDateFormat serverFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /** A scanned or passed activity time, read down to the minute. */
    public static SimpleDateFormat dateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /** Record timestamps such as a sign's or a puzzle's creation time. */
    public static SimpleDateFormat timestampFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }
}
