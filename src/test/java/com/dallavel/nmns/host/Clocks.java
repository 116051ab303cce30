package com.dallavel.nmns.host;

import java.util.TimeZone;

/** The clock's zone, for tests whose screens read the time of day. */
public final class Clocks {
    private Clocks() {
    }

    /** Sets the default zone so that it is the given hour there, whenever the test runs; returns the zone it replaces. */
    public static TimeZone setHour(int hour) {
        TimeZone replaced = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hour - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour())));
        return replaced;
    }
}
