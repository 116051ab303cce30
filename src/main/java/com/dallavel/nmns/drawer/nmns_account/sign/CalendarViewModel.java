/*
 * Holds the calendar's fixed today date, a replaceable selected date, and live data that publishes
 * a pair of a day's DayActivityEchelon and ActivitySign to observers.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ldf.calendar.model.CalendarDate;

import com.dallavel.nmns.network.retrofit.beans.ActivitySign;
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon;

public final class CalendarViewModel extends ViewModel {
    public final CalendarDate today = new CalendarDate();
    public CalendarDate selectedDate = new CalendarDate();
    public final MutableLiveData<kotlin.Pair<DayActivityEchelon, ActivitySign>> dateLiveData = new MutableLiveData<>();

}
