/*
 * Drives a calendar pager by recycling three Calendar views: the page at a position uses the view
 * at position % 3, so current, previous and next always land on different views. setPrimaryItem
 * records the pager position. refreshCalendars and the two mode switches read that position to
 * refill the three views with seed dates one month or one week apart. instantiateItem dates a page
 * by its distance from MonthPager.i. The static selectedDate is shared by every instance and is
 * read by CalendarGrid when it marks the selected day.
 */
package calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.dallavel.nmns.expo.CustomDayView;

import app.async.CallbackDispatcher;
import app.group.listeners.MultiCallback;
import app.dispatch.MultiTypeCallback;
import calendarutil.CalendarCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日历的adapter
 */
public final class CalendarAdapter extends PagerAdapter {

  /**
   * 当前选择日期，对外公布
   */
  public static CalendarDate selectedDate = new CalendarDate();
  /**
   * 当前的viewpager位置
   */
  public int currentPosition;
  /**
   * 子布局列表
   */
  public final ArrayList calendars;
  /**
   * 类型：月份日历，星期日历
   */
  public CalendarAttr.CalendayType calendarType;
  /**
   * 种子日期
   */
  public CalendarDate seedDate;
  /**
   * 星期视图下选中的星期
   */
  public int selectedRow;

  /**
   * Builds exactly three Calendar views, each with its own MultiCallback(14) and CalendarGrid
   * sharing the given listener; constructing an adapter also resets the static selectedDate for
   * every reader.
   */
  public CalendarAdapter(Context context, MultiTypeCallback listener, CalendarAttr.CalendayType calendarType, CustomDayView customDayView) {
    this.calendars = new ArrayList();
    this.selectedRow = 0;

    this.calendarType = calendarType;
    selectedDate = new CalendarDate();
    this.seedDate = new CalendarDate().modifyDay(1);//当前月1号日历
    // The count must stay three, because refreshCalendars and the mode switches hard-code % 3
    // while instantiateItem uses calendars.size().
    for (int pos = 0; pos < 3; pos++) {
      // Create the calendar view
      Calendar calendar = new Calendar(context);
      calendar.g = 0;
      calendar.h = 0;
      HashMap attributesMap = CalendarCache.cache;
      ViewConfiguration vc = ViewConfiguration.get(context);
      calendar.f = vc.getScaledTouchSlop();
      // Create the calendar attribute object
      MultiCallback calendarAttr = new MultiCallback(14);
      calendar.c = calendarAttr;
      CalendarAttr.WeekArrayType weekArrayType = CalendarAttr.WeekArrayType.Sunday;
      calendarAttr.target = CalendarAttr.CalendayType.MONTH;


      // Create the calendar 并给calendar添加
      CalendarGrid calendarGrid = new CalendarGrid();
      calendarGrid.rows = new MultiCallback[6];
      calendarGrid.selectedRow = 0;
      calendarGrid.calendar = calendar;
      calendarGrid.attributes = calendarAttr;
      calendar.d = calendarGrid;
      calendarGrid.listener = listener;//内部dayposition点击事件监听
      // 外部dayPosition点击事件监听
      calendar.setOnAdapterSelectListener(new CallbackDispatcher(this, 15));
      // 保存
      calendars.add(calendar);
    }
    ((Calendar) calendars.get(0)).setDayRenderer(customDayView);
    ((Calendar) calendars.get(1)).setDayRenderer(new CustomDayView(customDayView.context, customDayView.layoutResource));
    ((Calendar) calendars.get(2)).setDayRenderer(new CustomDayView(customDayView.context, customDayView.layoutResource));
  }

  /**
   * 刷新月份的seedDate属性
   */
  public final void refreshCalendars(CalendarDate seedDate) {
    // The seed and the static selectedDate become the same object, so a later change to one shows
    // in the other.
    this.seedDate = seedDate;
    selectedDate = seedDate;
    // In week mode the neighbours are one week apart and each view is also passed selectedRow
    // through c; in month mode they are one month apart.
    if (calendarType == CalendarAttr.CalendayType.WEEK) {
      MonthPager.i = currentPosition;
      // Example: currentPosition 7 puts the current page on view 1, the previous page (6) on view
      // 0 and the next page (8) on view 2.
      int currIdx = currentPosition % 3;
      Calendar calendar = (Calendar) calendars.get(currIdx);
      calendar.a(this.seedDate);
      calendar.c(selectedRow);
      currIdx = (currentPosition - 1) % 3;
      calendar = (Calendar) calendars.get(currIdx);
      // Neighbouring weeks go through CalendarCache.weekSeedDate before reaching the view.
      calendar.a(CalendarCache.weekSeedDate(this.seedDate.modifyWeek(-1)));
      calendar.c(selectedRow);
      currIdx = (currentPosition + 1) % 3;
      calendar = (Calendar) calendars.get(currIdx);
      calendar.a(CalendarCache.weekSeedDate(this.seedDate.modifyWeek(1)));
      calendar.c(selectedRow);
    } else {
      MonthPager.i = currentPosition;
      int currIdx = currentPosition % 3;
      Calendar calendar = (Calendar) calendars.get(currIdx);
      calendar.a(this.seedDate);
      currIdx = (currentPosition - 1) % 3;
      calendar = (Calendar) calendars.get(currIdx);
      // Neighbouring months are pinned to day 1 while the current view keeps seedDate's own day; a
      // seed of 15 March gives 1 February and 1 April.
      CalendarDate date = this.seedDate.modifyMonth(-1);
      date.setDay(1);
      calendar.a(date);
      currIdx = (currentPosition + 1) % 3;
      calendar = (Calendar) this.calendars.get(currIdx);
      date = this.seedDate.modifyMonth(1);
      date.setDay(1);
      calendar.a(date);

    }

  }

  /**
   * 月份模式
   */
  public final void switchToMonthMode() {
    // Does nothing when already in month mode. Otherwise it reads the seed back from the current
    // page's view, so the month pages open around the date the week page showed; each view gets
    // b(MONTH) before a(date).
    if (this.calendars != null && this.calendars.size() > 0 && this.calendarType != CalendarAttr.CalendayType.MONTH) {
      this.calendarType = CalendarAttr.CalendayType.MONTH;
      MonthPager.i = this.currentPosition;
      this.seedDate = ((Calendar) this.calendars.get(this.currentPosition % 3)).getSeedDate();
      int currIdx = this.currentPosition % 3;
      Calendar calendar = (Calendar) this.calendars.get(currIdx);
      calendar.b(CalendarAttr.CalendayType.MONTH);
      calendar.a(this.seedDate);
      currIdx = (this.currentPosition - 1) % 3;
      calendar = (Calendar) this.calendars.get(currIdx);
      calendar.b(CalendarAttr.CalendayType.MONTH);
      CalendarDate date = this.seedDate.modifyMonth(-1);
      date.setDay(1);
      calendar.a(date);

      currIdx = (this.currentPosition + 1) % 3;
      calendar = (Calendar) this.calendars.get(currIdx);
      calendar.b(CalendarAttr.CalendayType.MONTH);
      date = this.seedDate.modifyMonth(1);
      date.setDay(1);
      calendar.a(date);
    }

  }

  /**
   * 星期模式
   *
   * @param rowIndex 选中的行
   */
  public final void switchToWeekMode(int rowIndex) {
    // selectedRow takes rowIndex even when already in week mode. On a real switch it is then
    // replaced by the current view's selected row index, which instantiateItem passes on later,
    // while the three views here receive rowIndex itself.
    this.selectedRow = rowIndex;
    if (this.calendars != null && this.calendars.size() > 0 && this.calendarType != CalendarAttr.CalendayType.WEEK) {
      this.calendarType = CalendarAttr.CalendayType.WEEK;
      MonthPager.i = this.currentPosition;
      Calendar calendar = (Calendar) this.calendars.get(this.currentPosition % 3);
      this.seedDate = calendar.getSeedDate();
      this.selectedRow = calendar.getSelectedRowIndex();
      int currIdx = this.currentPosition % 3;
      calendar = (Calendar) this.calendars.get(currIdx);
      calendar.b(CalendarAttr.CalendayType.WEEK);
      calendar.a(this.seedDate);
      calendar.c(rowIndex);

      currIdx = (this.currentPosition - 1) % 3;
      calendar = (Calendar) this.calendars.get(currIdx);
      calendar.b(CalendarAttr.CalendayType.WEEK);
      calendar.a(CalendarCache.weekSeedDate(this.seedDate.modifyWeek(-1)));
      calendar.c(rowIndex);

      currIdx = (this.currentPosition + 1) % 3;
      calendar = (Calendar) this.calendars.get(currIdx);
      calendar.b(CalendarAttr.CalendayType.WEEK);
      calendar.a(CalendarCache.weekSeedDate(this.seedDate.modifyWeek(1)));
      calendar.c(rowIndex);

    }

  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(container);
  }

  @Override
  public final int getCount() {
    // A near-unbounded count lets the pager keep paging, with every position reusing one of the
    // three views.
    return Integer.MAX_VALUE;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    // Positions 0 and 1 yield no page.
    if (position < 2) return null;
    Calendar calendar = (Calendar) calendars.get(position % calendars.size());
    if (this.calendarType == CalendarAttr.CalendayType.MONTH) {
      // A month page is dated by its distance from MonthPager.i: with MonthPager.i at 100 and a
      // March seed, position 102 gets 1 May.
      CalendarDate date = this.seedDate.modifyMonth(position - MonthPager.i);
      date.setDay(1);
      calendar.a(date);
    } else {
      calendar.a(CalendarCache.weekSeedDate(this.seedDate.modifyWeek(position - MonthPager.i)));
      calendar.c(selectedRow);
    }

    // When all three views are attached, the view for this position is detached first, since a
    // View that already has a parent cannot be added again.
    if (container.getChildCount() == calendars.size()) {
      container.removeView((View) calendars.get(position % 3));
    }

    if (container.getChildCount() < calendars.size()) {
      container.addView(calendar, 0);
    } else {
      container.addView(calendar, position % 3);
    }
    return calendar;
  }

  @Override
  public final boolean isViewFromObject(View view, Object obj) {
    View page = (View) obj;
    // instantiateItem returns the Calendar view itself, so identity comparison is enough.
    boolean equal = view == page;
    return equal;
  }

  @Override
  public final void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    // refreshCalendars and the mode switches read this recorded position to pick the current view.
    currentPosition = position;
  }
}
