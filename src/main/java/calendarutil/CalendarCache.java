package calendarutil;

import com.ldf.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Marks shared by the calendar views (cache: marks by date, statusByDate: status by date) and the
 * date arithmetic they page with. Months are 1 to 12, as CalendarDate holds them.
 */
public final class CalendarCache {
    public static HashMap<String, String> cache = new HashMap<>();
    public static HashMap<String, String> statusByDate = new HashMap<>();

    private CalendarCache() {
    }

    /**
     * Days in the month; month 0 is the previous year's December and month 13 the next year's
     * January, so callers may step one month past either end.
     */
    public static int getMonthDays(int year, int month) {
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** The Sunday that starts the week holding the date. */
    public static CalendarDate weekSeedDate(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
