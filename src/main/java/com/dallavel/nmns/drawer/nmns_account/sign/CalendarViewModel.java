package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ldf.calendar.model.CalendarDate;

/**
 * Calendar state: today is fixed at creation, selectedDate can be replaced, and dateLiveData
 * carries updates to observers.
 */
public final class CalendarViewModel extends ViewModel {
    public final CalendarDate today = new CalendarDate();
    public CalendarDate selectedDate = new CalendarDate();
    public final MutableLiveData dateLiveData = new MutableLiveData();

}
