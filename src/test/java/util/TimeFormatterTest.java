/*
 * Pins down the time helpers: service times of day lose their seconds, null stays null, text that
 * is not a time throws IllegalArgumentException, and server date strings reformat with or without
 * seconds.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Date;

/** The service's time strings as the sign screens show them. */
public class TimeFormatterTest {

    @Test
    public void serviceTimeOfDayShowsHoursAndMinutes() {
        // The 59 seconds are cut off, not rounded up to 09:31.
        assertEquals("09:30", TimeFormatter.format("09:30:59"));
        assertEquals("18:05", TimeFormatter.formatTime("18:05:00"));
        assertNull(TimeFormatter.format(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unparsableTimeThrows() {
        TimeFormatter.format("later");
    }

    @Test
    public void serverDatesRoundTrip() throws Exception {
        Date date = DateFormats.serverFormat().parse("2026-12-14 01:02:03");
        assertEquals("2026-12-14 01:02", DateFormats.dateTimeFormat().format(date));
        assertEquals("2026-12-14 01:02:03", DateFormats.timestampFormat().format(date));
    }
}
