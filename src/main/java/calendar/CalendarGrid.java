package calendar;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;

import app.group.listeners.MultiCallback;
import app.dispatch.MultiTypeCallback;
import com.ldf.calendar.view.DayView;
import calendarutil.CalendarCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the date model for a calendar view and manages row population to
 * meet the calendar model.
 */
public final class CalendarGrid {

  /**
   * The index of the selected row.
   */
  public int selectedRow = 0;

  public CalendarDate pivotDate;
  public MultiTypeCallback listener;
  public CalendarDate selectedDate;
  public Calendar calendar;
  /**
   * Holds six rows, created lazily by populateDays; the adapter allocates length 6 to match the
   * six-row loop.
   */
  public MultiCallback[] rows;
  public MultiCallback attributes;
  public DayView controller;

  /**
   * 填充日期
   */
  public void populateDays() {
    // 上个月的天数
    int days = CalendarCache.getMonthDays(selectedDate.year, selectedDate.month - 1);
    // 当前月的天数
    int days2 = CalendarCache.getMonthDays(selectedDate.year, selectedDate.month);
    int year = selectedDate.year;
    int month = selectedDate.month;
    CalendarDate currentSelected = CalendarAdapter.selectedDate;
    java.util.Calendar instance = java.util.Calendar.getInstance();
    // 本月1号的日期字符串
    String firstDay = android.support.v4.media.a_2.q(androidx.emoji2.text.flatbuffer.a_2.u(year, "-"),
        month > 9 ? Integer.valueOf(month) : android.support.v4.media.a_2.g(month, "0"), "-01");
    // If parsing fails, date1 keeps the current time, so the first-day column is taken from
    // today's weekday instead.
    Date date1 = new Date();
    try {
      date1 = new SimpleDateFormat("yyyy-MM-dd").parse(firstDay);
    } catch (ParseException e) {
      System.out.println(e.getMessage());
    }
    instance.setTime(date1);
    instance.get(java.util.Calendar.DAY_OF_WEEK);
    int dayOfWeek = instance.get(java.util.Calendar.DAY_OF_WEEK);
    // 本月1号在第一行中的列号（周一为第一列）
    int dayNum = dayOfWeek + 5;
    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday (2+5=7) maps to column 0 and Sunday
    // (1+5=6) to column 6. The result is always 0..6.
    if (dayNum >= 7) dayNum = dayNum - 7;
    int index = 0;
    int dayInWeek = 0;
    // 对这个月和上个月的所有row进行填充，得到：行号rowIndex，列号columnIndex，日期date，
    for (int rowIndex = 0; rowIndex < 6; rowIndex++) {
      // Every index falls into exactly one of the three branches below, so each cell's date and
      // state is rewritten on every call. Reused Day objects therefore keep nothing from an
      // earlier month.
      for (int columnIndex = 0; columnIndex < 7; columnIndex++) {
        index = rowIndex * 7 + columnIndex;
        MultiCallback dayRow = rows[rowIndex];
        // 放置日期
        if (index >= dayNum && index < dayNum + days2) {
          // dayInWeek counts the day of the month: 1 on the first in-month cell, up to days2 on
          // the last.
          dayInWeek++;
          CalendarDate date = selectedDate.modifyDay(dayInWeek);//clone并修改selectedDate的day
          // Create a row object, if needed
          if (dayRow == null) {
            dayRow = new MultiCallback(16);
            rows[rowIndex] = dayRow;
          }
          // Re-use an existing Day in the row, if possible
          if (((Day[]) dayRow.target)[columnIndex] != null) {
            // The Day state compares against the shared CalendarAdapter.selectedDate, not this
            // grid's selectedDate.
            if (date.equals(CalendarAdapter.selectedDate)) {
              ((Day[]) dayRow.target)[columnIndex].setDate(date);
              ((Day[]) dayRow.target)[columnIndex].setState(State.SELECT);
            } else {
              ((Day[]) dayRow.target)[columnIndex].setDate(date);
              ((Day[]) dayRow.target)[columnIndex].setState(State.CURRENT_MONTH);
            }
            // Otherwise, create a new Day object
          } else {
            if (date.equals(CalendarAdapter.selectedDate)) {
              ((Day[]) dayRow.target)[columnIndex] = new Day(State.SELECT, date, rowIndex, columnIndex);
            } else {
              ((Day[]) dayRow.target)[columnIndex] = new Day(State.CURRENT_MONTH, date, rowIndex, columnIndex);
            }
          }
          // Save the selected row index
          if (date.equals(selectedDate)) {
            // The row is tracked against this grid's own selectedDate, so it can differ from the
            // cell marked SELECT.
            selectedRow = rowIndex;
          }
          // 填充上月的日期
        } else if (index < dayNum) {
          // Counts back from the previous month's last day. With dayNum 3 and a 30-day previous
          // month, index 0 gives 28 and index 2 gives 30.
          CalendarDate lastMonthDate = new CalendarDate(selectedDate.year, selectedDate.month - 1, days - (dayNum - index - 1));
          // Create a row object, if needed
          if (dayRow == null) {
            dayRow = new MultiCallback(16);
            rows[rowIndex] = dayRow;
          }
          // Re-use an existing Day in the row, if possible
          Day day = ((Day[]) dayRow.target)[columnIndex];
          if (day != null) {
            ((Day[]) dayRow.target)[columnIndex].setDate(lastMonthDate);
            ((Day[]) dayRow.target)[columnIndex].setState(State.PAST_MONTH);
            // Otherwise, create a new Day object
          } else {
            ((Day[]) dayRow.target)[columnIndex] = new Day(State.PAST_MONTH, lastMonthDate, rowIndex, columnIndex);
          }
          // 填充下月的日期
        } else if (index >= dayNum + days2) {
          // The first cell after the month gets day 1. With dayNum 6 and 31 days, index 37 gives 1
          // and index 41 gives 5.
          CalendarDate nextMonthDate = new CalendarDate(selectedDate.year, selectedDate.month + 1, index - dayNum - days2 + 1);
          // Create a row object, if needed
          if (dayRow == null) {
            dayRow = new MultiCallback(16);
            rows[rowIndex] = dayRow;
          }
          // Re-use an existing Day in the row, if possible
          if (((Day[]) dayRow.target)[columnIndex] != null) {
            ((Day[]) dayRow.target)[columnIndex].setDate(nextMonthDate);
            ((Day[]) dayRow.target)[columnIndex].setState(State.NEXT_MONTH);
            // Otherwise, create a new Day object
          } else {
            ((Day[]) dayRow.target)[columnIndex] = new Day(State.NEXT_MONTH, nextMonthDate, rowIndex, columnIndex);
          }
        }
      }
    }
    // 刷新
    calendar.invalidate();
  }

}
