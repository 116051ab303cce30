package com.dallavel.nmns.expo;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    public AlarmReceiver() {
        super();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // the work on the running activity always fails here and the failure is ignored
        try {
            AlarmActivity.instance.getClass();
            throw null;
        } catch (Exception e) {
            return;
        }
    }

}
