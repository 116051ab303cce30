/*
 * Runnable whose mode picks one of three jobs on the collapse calendar activity. Mode 0 sets up
 * views, the month title and the pager, then loads data. Mode 1 shows the list container. Any
 * other mode takes the time table feedback for the selected date and stores filtered copies of it
 * in MuseumDataManager under four label strings (all, special exhibit, activity and theater). It
 * then passes the copy stored under the activity's default label to showFeedback.
 */
package com.dallavel.nmns.expo;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.calendar_activity.SignupActivity;
import com.dallavel.nmns.model.calendar_activity.TimeTable;
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback;

import java.util.ArrayList;
import java.util.List;

public final class CollapseCalendarTask implements Runnable {

    public final int mode;
    public final CollapseCalendarActivity activity;

    public CollapseCalendarTask(
            final CollapseCalendarActivity activity,
            final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:

                // The views and pager are set up before loadData(true) is called last.
                activity.initViews();
                activity.updateMonthTitle();
                activity.initMonthPager();
                activity.loadData(true);

                break;
            case 1:

                activity.listContainer.setVisibility(View.VISIBLE);

                break;
            default:
                MuseumDataManager.getInstance();
                String selectedDate = activity.selectedDateString;

                // The unfiltered result is stored under the "all" label before the null check, so
                // that entry is written even when no feedback exists for the date.
                TimeTableFeedback feedBack = MuseumDataManager.getTimeTableFeedbackByDate(selectedDate);
                MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.calendar_filter_all), feedBack);
                if (feedBack != null) {
                    // Signups are copied out of the array into a raw list, and only the activity
                    // filter receives them.
                    final List signupActivities = new ArrayList();
                    if (feedBack.getSignup_activity() != null && feedBack.getSignup_activity().length > 0) {
                        SignupActivity[] signupArray = feedBack.getSignup_activity();
                        int signupCount = signupArray.length;

                        for (int signupIndex = 0; signupIndex < signupCount; ++signupIndex) {
                            SignupActivity signupActivity = signupArray[signupIndex];
                            signupActivities.add(signupActivity);
                        }
                    }

                    // The special exhibit copy keeps result, error message and date, clears
                    // signups and carries only the special exhibits; no time table is set on it.
                    TimeTableFeedback exhibitFeedback = new TimeTableFeedback();
                    exhibitFeedback.setResult(feedBack.getResult());
                    exhibitFeedback.setError_message(feedBack.getError_message());
                    exhibitFeedback.setDate(feedBack.getDate());
                    exhibitFeedback.setSignup_activity((SignupActivity[])null);
                    exhibitFeedback.setSpecial_exhibit(feedBack.getSpecial_exhibit());
                    MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.label_calendar_exhibit_sp_filter), exhibitFeedback);
                    final List activityTableList = new ArrayList();
                    final List theaterTableList = new ArrayList();
                    if (feedBack.getTime_table() != null && feedBack.getTime_table().length > 0) {
                        TimeTable[] timeTables = feedBack.getTime_table();
                        int tableCount = timeTables.length;

                        for (int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
                            final TimeTable tableItem = timeTables[tableIndex];
                            // Entries are split by exact category name, and an entry of any other
                            // category lands in neither list.
                            if (tableItem.getCategory_name().equals("活動")) {
                                activityTableList.add(tableItem);
                            } else if (tableItem.getCategory_name().equals("劇場")) {
                                theaterTableList.add(tableItem);
                            }
                        }
                    }

                    // The activity copy gets every signup plus the 活動 entries; special exhibits
                    // are not set on it.
                    TimeTableFeedback activityFeedback = new TimeTableFeedback();
                    activityFeedback.setResult(feedBack.getResult());
                    activityFeedback.setError_message(feedBack.getError_message());
                    activityFeedback.setDate(feedBack.getDate());
                    activityFeedback.setSignup_activity((SignupActivity[])signupActivities.toArray(new SignupActivity[0]));
                    activityFeedback.setTime_table((TimeTable[])activityTableList.toArray(new TimeTable[0]));
                    MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.label_calendar_exhibit_calendar_filter), activityFeedback);
                    // The theater copy gets only the 劇場 entries, with signups cleared.
                    TimeTableFeedback theaterFeedback = new TimeTableFeedback();
                    theaterFeedback.setResult(feedBack.getResult());
                    theaterFeedback.setError_message(feedBack.getError_message());
                    theaterFeedback.setDate(feedBack.getDate());
                    theaterFeedback.setSignup_activity((SignupActivity[])null);
                    theaterFeedback.setTime_table((TimeTable[])theaterTableList.toArray(new TimeTable[0]));
                    MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.label_calendar_drama_calendar_filter), theaterFeedback);
                    // The default label must equal one of the four keys written above for
                    // showFeedback to receive one of these copies.
                    String label = activity.defaultLabel;
                    activity.showFeedback(MuseumDataManager.getInstance().getTimeTableFeedback(label));
                }
        }
    }
}
