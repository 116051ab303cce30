/*
 * Answers whether an int is a defined constant of a protobuf enum, picking CalendarPeriod or
 * DayOfWeek by the type code fixed at construction.
 */
package ui.enums;

import com.google.protobuf.Internal;
import com.google.type.CalendarPeriod;
import com.google.type.DayOfWeek;

public final class EnumRangeVerifier implements Internal.EnumVerifier {
    public static final EnumRangeVerifier CALENDAR_PERIOD = new EnumRangeVerifier(0);
    public static final EnumRangeVerifier DAY_OF_WEEK = new EnumRangeVerifier(1);
    public final int type;

    public EnumRangeVerifier(int type) {
        this.type = type;
    }

    @Override
    public final boolean isInRange(int number) {
        switch (this.type) {
            case 0: {
                return CalendarPeriod.forNumber(number) != null;
            }
            // Every type code other than 0 lands here, so DAY_OF_WEEK is only one of many values
            // that check DayOfWeek.
            default: {
                return DayOfWeek.forNumber(number) != null;
            }
        }
    }
}
