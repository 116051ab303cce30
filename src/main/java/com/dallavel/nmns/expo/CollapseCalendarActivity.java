/*
 * Shows a swipeable month calendar above a list of exhibition schedule entries for the selected
 * date, with radio tabs for categories. onCreate fixes today. onCreateView then runs initViews,
 * which wires the toolbar, list and tabs and, through initMonthPager, the calendar pager and a
 * fresh per-date status map. onStart calls loadData, which either requests the day's timetable
 * from ApiRequests or, when AppDataStore already holds it, posts a task to the host's misc thread.
 * showFeedback turns a TimeTableFeedback into ExpoListItem rows, stores a new ExpoListAdapter in
 * adapter and hands a CollapseCalendarRefresher to the UI thread, while selectedDate and
 * selectedDateString tie these steps together.
 */
package com.dallavel.nmns.expo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.DispatchCallback;
import app.dispatch.MultiTypeCallback;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;
import com.dallavel.nmns.MainTabActivity;
import androidx.camera.view.R;
import com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.view.KeyUpListener;

import app.callbacks.ApiCallback;
import callback.ExpoCallback;
import calendarutil.CalendarCache;
import calendar.CalendarAdapter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class CollapseCalendarActivity extends Fragment implements KeyUpListener {
    public final String tag = getClass().getName();
    public View rootView;
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    /**
     * Captured once in onCreate and compared with selectedDate in showFeedback and with the shown
     * month in updateMonthTitle.
     */
    public CalendarDate today;
    public TextView monthText;
    public CalendarDate selectedDate;
    public ExpoListAdapter adapter;
    public RelativeLayout listContainer;
    /**
     * Formatted form of selectedDate, set by loadData; it is the AppDataStore cache key, the date
     * sent with the timetable request and the date stored in each row.
     */
    public String selectedDateString;
    public CalendarAdapter monthAdapter;
    public MonthPager monthPager;
    public MultiTypeCallback dayClickListener;
    public ArrayList<ExpoListItem> items = new ArrayList();
    /**
     * Filled from R.string.expo_action at the end of initViews; used as the category of the
     * placeholder row and passed to the list adapter.
     */
    public String defaultLabel = "";
    public boolean pendingRefresh = false;
    public boolean isLoad = false;

    /**
     * Returning false leaves every key-up event unconsumed.
     */
    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        return false;
    }

    /**
     * Needs rootView inflated and today set first. updateMonthTitle reads today and runs before
     * initMonthPager, so the pager has no adapter yet and the title starts on today's month.
     */
    public final void initViews() {

        TextView viewsTitle = rootView.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        // The back icon casts the host to MainTabActivity, so this fragment must be hosted by one.
        rootView.findViewById(R.id.leftIcon).setOnClickListener(view -> {
            ((MainTabActivity) getActivity()).popView();
        });

        activity = getActivity();
        CoordinatorLayout localObject = (CoordinatorLayout) rootView.findViewById(androidx.camera.view.R.id.content);
        monthPager = ((MonthPager) rootView.findViewById(R.id.pager_calendar_month));
        // 270dp converted to pixels
        monthPager.setViewheight((int) (activity.getResources().getDisplayMetrics().density * 270.0F + 0.5F));
        monthText = ((TextView) rootView.findViewById(R.id.cell_content));
        listContainer = ((RelativeLayout) rootView.findViewById(R.id.rl_collapse_calendar_list));
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.rv_collapse_calendar_list));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty adapter; showFeedback builds the populated one later.
        recyclerView.setAdapter(new ExpoListAdapter(getActivity()));
        updateMonthTitle();
        initMonthPager();
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.tabs);
        // Checking tab_all here means showFeedback finds a checked button when it reads the
        // category text.
        radioGroup.check(R.id.tab_all);
        radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this, 2));
        // Set last; loadData runs from onStart, after onCreateView, so the label is ready before
        // any list is built.
        defaultLabel = getString(R.string.expo_action);

    }


    public final void initMonthPager() {
        dayClickListener = new MultiTypeCallback(this,12);
        CustomDayView customDayView = new CustomDayView(activity, R.layout.customize_day);
        monthAdapter = new CalendarAdapter(
                activity, dayClickListener, CalendarAttr.CalendayType.MONTH, customDayView
        );
        // A new empty map replaces the shared CalendarCache.statusByDate before the adapter is
        // attached. CustomDayView looks up each cell's date string in it, so it must not be null,
        // and while it is empty no status icons show.
        HashMap<String, String> status = new HashMap<>();
        CalendarCache.statusByDate = status;
        monthPager.setAdapter(monthAdapter);
        monthPager.setCurrentItem(MonthPager.i);
        monthPager.setPageTransformer(false,new FadePageTransformer());
        monthPager.d = new ExpoCallback(this,14);
    }

    public final void updateMonthTitle() {
        // The title and the selection follow the month shown: today in today's month, else the
        // shown month's first day (the seed of the pager's current page). A pager not yet given
        // its months (a view just made, also on a return to the tab) opens on today.
        CalendarDate shown = monthPager.getAdapter() == null ? today
                : ((com.ldf.calendar.view.Calendar) monthAdapter.calendars.get(monthPager.getCurrentItem() % 3)).getSeedDate();
        // Only year and month are compared, so paging back to today's month reselects today rather
        // than that month's first day.
        selectedDate = shown.year == today.year && shown.month == today.month ? new CalendarDate() : shown;
        // Months are 1-based, so month 3 reads index 2 of the short month names, for example "Mar"
        // in an English locale.
        String month = new DateFormatSymbols().getShortMonths()[shown.getMonth() - 1];
        // search_month_label receives the short month name and the year as its two format
        // arguments.
        monthText.setText(getString(R.string.search_month_label, month, shown.getYear() + ""));
    }


    /**
     * isRefresh forces a network request even when the date's feedback is cached; without it a
     * cached entry skips the request.
     */
    public final void loadData(boolean isRefresh) {
        // A null selection falls back to today's date.
        if (selectedDate == null) {
            selectedDate = new CalendarDate();
        }
        selectedDateString = DeviceTools.getInstance().formatDate(selectedDate);
        if (AppDataStore.getInstance().getTimeTableFeedbackByDate(selectedDateString) == null || isRefresh) {
            // Posted through listContainer, so it runs on the UI thread's queue before the
            // request's result is handled.
            listContainer.post(new CollapseCalendarTask(this,1));
            // The store's currentKey keys the request and is also passed to the callback.
            String currentCityId = AppDataStore.getInstance().currentKey;
            ApiRequests.getInstance().getTimetable(
                    getActivity(), currentCityId, selectedDateString, getString(R.string.expo_action),
                    new ApiCallback(this,17,currentCityId,false)
            );
        } else {
            // A detached fragment has no host activity, so the cached path does nothing rather
            // than cast null.
            if (getActivity() != null) {
                ((MainTabActivity) getActivity()).postToMiscThread(new CollapseCalendarTask(this,2));
            }
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, no container layout params are applied at inflation; the fragment
        // manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_collapse_calendar, null, false);
        initViews();
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView so updateMonthTitle and loadData can compare against it; it is
        // not refreshed while the fragment lives.
        today = new CalendarDate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the selected date and reuses cached feedback when present.
        loadData(false);
    }

    /**
     * Rows come from response, but the placeholder flag below is read from the cached feedback for
     * selectedDateString.
     */
    public final void showFeedback(TimeTableFeedback response) {

        ArrayList<ExpoListItem> allEvents = new ArrayList();
        allEvents.clear();

        // Set when the cached feedback has any non-empty time-table, signup or special-exhibit
        // array; it picks 1 or 0 for the placeholder row.
        boolean isRootLabelShown = false;
        TimeTableFeedback timeTableFeedback = AppDataStore.getInstance().getTimeTableFeedbackByDate(selectedDateString);
        if (timeTableFeedback != null) {
            if (timeTableFeedback.getTime_table() != null && timeTableFeedback.getTime_table().length > 0) {
                isRootLabelShown = true;
            }
            if (timeTableFeedback.getSignup_activity() != null && timeTableFeedback.getSignup_activity().length > 0) {
                isRootLabelShown = true;
            }
            if (timeTableFeedback.getSpecial_exhibit() != null && timeTableFeedback.getSpecial_exhibit().length > 0) {
                isRootLabelShown = true;
            }
        }

        // The checked button's text becomes each row's category label, and its id maps to tabName
        // below; any other id leaves tabName empty.
        RadioGroup radio_group = rootView.findViewById(R.id.tabs);
        int checkedId = radio_group.getCheckedRadioButtonId();
        RadioButton radio_btn = radio_group.findViewById(checkedId);
        String selectedCategory = radio_btn.getText().toString();

        String tabName = "";
        switch (checkedId) {
            case R.id.tab_activity:
                tabName = "activity";
                break;
            case R.id.tab_all:
                tabName = "all";
                break;
            case R.id.tab_special:
                tabName = "special";
                break;
            case R.id.tab_theater:
                tabName = "theater";
                break;
        }

        if (response.getTime_table() != null) {

            for (int i = 0; i < response.getTime_table().length; i++) {
                // A row sharing its time with the previous row gets a blank label, so a time shows
                // once per run: times 10:00, 10:00, 11:00 give labels 10:00, blank, 11:00. Only
                // neighbours are compared, so equal times collapse only when adjacent.
                if (i != 0 && response.getTime_table()[i].getTime().equals(response.getTime_table()[i - 1].getTime())) {
                    allEvents.add(new ExpoListItem(
                            response.getTime_table()[i].getId(),
                            " ",
                            response.getTime_table()[i].getCategory_name(),
                            response.getTime_table()[i].getCategory_name(),
                            response.getTime_table()[i].getTitle(),
                            response.getTime_table()[i].getTime(),
                            selectedDateString.trim(),
                            response.getTime_table()[i].getLocation(),
                            response.getTime_table()[i].getStay_length(),
                            response.getTime_table()[i].getTicket_num(),
                            response.getTime_table()[i],
                            tabName,
                            selectedCategory,
                            response.getTime_table()[i].getType(),
                            response.getTime_table()[i].getUrl(),
                            response.getTime_table()[i].getTicket_url(),
                            response.getTime_table()[i].getPhone(),
                            response.getTime_table()[i].getAp_id()

                    ));
                } else {
                    allEvents.add(new ExpoListItem(
                            response.getTime_table()[i].getId(),
                            response.getTime_table()[i].getTime(),
                            response.getTime_table()[i].getCategory_name(),
                            response.getTime_table()[i].getCategory_name(),
                            response.getTime_table()[i].getTitle(),
                            response.getTime_table()[i].getTime(),
                            selectedDateString.trim(),
                            response.getTime_table()[i].getLocation(),
                            response.getTime_table()[i].getStay_length(),
                            response.getTime_table()[i].getTicket_num(),
                            response.getTime_table()[i],
                            tabName,
                            selectedCategory,
                            response.getTime_table()[i].getType(),
                            response.getTime_table()[i].getUrl(),
                            response.getTime_table()[i].getTicket_url(),
                            response.getTime_table()[i].getPhone(),
                            response.getTime_table()[i].getAp_id()
                    ));
                }
            }
        }
        if (response.getSpecial_exhibit() != null) {
            for (int i = 0; i < response.getSpecial_exhibit().length; i++) {
                // Only the first special exhibit carries the expo_special heading; the rest get a
                // blank label and sit under that one header.
                if (i == 0) {
                    allEvents.add(new ExpoListItem(
                            response.getSpecial_exhibit()[i].getId(), getString(R.string.expo_special), getString(R.string.expo_special_name),
                            "特展",
                            response.getSpecial_exhibit()[i].getTitle(),
                            "",
                            selectedDateString.trim(),
                            response.getSpecial_exhibit()[i].getLocation(),
                            "", "", response.getSpecial_exhibit()[i],
                            tabName,
                            selectedCategory,
                            "", "", "", "", ""
                    ));
                } else {
                    allEvents.add(new ExpoListItem(
                            response.getSpecial_exhibit()[i].getId(),
                            " ",
                            getString(R.string.expo_special_name),
                            "特展",
                            response.getSpecial_exhibit()[i].getTitle(),
                            "",
                            selectedDateString.trim(),
                            response.getSpecial_exhibit()[i].getLocation(),
                            "", "", response.getSpecial_exhibit()[i],
                            tabName,
                            selectedCategory,
                            "", "", "", "", ""
                    ));
                }
            }
        }

        // With no time-table or special rows, a single placeholder row is shown; signup activities
        // alone produce no rows on this path.
        if (allEvents.size() == 0) {
            if (isRootLabelShown) {
                allEvents.add(
                        new ExpoListItem("", "", defaultLabel, defaultLabel, "", "", "", "", "", "", null,
                                tabName,
                                selectedCategory, 1));
            } else {
                allEvents.add(
                        new ExpoListItem("", "", defaultLabel, defaultLabel, "", "", "", "", "", "", null,
                                tabName,
                                selectedCategory, 0));
            }
            adapter = new ExpoListAdapter(this.getActivity(), allEvents, "", new com.google.mlkit.common.sdkinternal.b(18));
        } else {
            int i = 0;
            for (i = 0; i < allEvents.size(); ++i) {
                allEvents.get(i).getTitle();
                allEvents.get(i).getCategoryName();
            }
            i = 0;
            // On today's date, start the list at the first event that has not started yet
            if (this.selectedDate.equals(today)) {
                Calendar calendar = new GregorianCalendar();
                // Minutes since midnight; at 14:30 this is 870.
                int c = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                for (int i2 = 0; i2 < allEvents.size(); ++i2) {
                    ExpoListItem itemm = allEvents.get(i2);
                    // Rows with empty, blank or no_time text are skipped; the others must read as
                    // hours:minutes, since parseInt throws on anything else.
                    if (!itemm.getTime().isEmpty() && itemm.getTime().trim().length() != 0) {
                        if (itemm.getTime().equals(getString(R.string.no_time))) continue;

                        String[] timeArr = itemm.getTime().trim().split(":");
                        int bookingTime = Integer.parseInt(timeArr[0]) * 60;
                        bookingTime += Integer.parseInt(timeArr[1]);

                        // The first row starting strictly after now wins: with c at 870, a 14:30
                        // row is passed over and a 15:00 row (900) becomes the start. If none
                        // qualifies, i stays 0 and the whole list is shown.
                        if (bookingTime > c) {
                            i = i2;
                            break;
                        }
                    }
                }
            }
            ArrayList<ExpoListItem> todayEvents = new ArrayList();
            int incr;
            // Signup activities go first in the list, ahead of time-table and special rows,
            // whatever the start index.
            if (response.getSignup_activity() != null) {

                incr = 0;

                for (incr = 0; incr < response.getSignup_activity().length; ++incr) {
                    // The location field carries session and category on two lines, plus a tab and
                    // the registration status in parentheses when present: session 10:00, category
                    // Kids and status Full give "10:00\nKids\t(Full)".
                    String activity = response.getSignup_activity()[incr].getSession() + "\n" + response.getSignup_activity()[incr].getCategory();
                    if (!TextUtils.isEmpty(response.getSignup_activity()[incr].getRegistration_status())) {
                        activity = activity + "\t" + "(" + response.getSignup_activity()[incr].getRegistration_status() + ")";
                    }


                    // Only the first signup row carries the no_time label; later ones get a blank
                    // label.
                    if (incr == 0) {
                        todayEvents.add(new ExpoListItem(response.getSignup_activity()[incr].getId(), getString(R.string.no_time), getString(R.string.label_calendar_exhibit_calendar_filter), "活動",
                                response.getSignup_activity()[incr].getTitle(), "", selectedDateString.trim(), activity, "", "",
                                response.getSignup_activity()[incr],
                                tabName,
                                selectedCategory,
                                "", "", "", "", ""
                        ));
                    } else {
                        todayEvents.add(new ExpoListItem(response.getSignup_activity()[incr].getId(), " ", getString(R.string.label_calendar_exhibit_calendar_filter), "活動",
                                response.getSignup_activity()[incr].getTitle(), "", selectedDateString.trim(), activity, "", "",
                                response.getSignup_activity()[incr],
                                tabName,
                                selectedCategory,
                                "", "", "", "", ""
                        ));
                    }
                }
            }

            incr = 0;

            // Rows before the start index are dropped; on today's date these are the ones that
            // have already begun.
            for (incr = i; incr < allEvents.size(); ++incr) {
                todayEvents.add(allEvents.get(incr));
            }

            FragmentActivity activity = getActivity();
            String str = defaultLabel;

            // The new adapter is only stored in the field here; the refresher is posted to the UI
            // thread below.
            adapter = new ExpoListAdapter(activity, todayEvents, str, new DispatchCallback(this,12));
        }

        getActivity();
        isVisible();

        // Without a host activity no refresher is posted, and the new adapter stays only in the
        // field.
        if (getActivity() != null)
            getActivity().runOnUiThread(new CollapseCalendarRefresher(this));

    }

}
