/*
 * Handles clicks for six buttons of a CustomizeNoticeFragment, telling them apart by view id and
 * changing the fragment's public fields directly. The add button reveals the picker panel.
 * fabClose loads saved notices from the CUSTOMIZE_EVENT_NOTICE preference into the option list and
 * reveals that panel. Confirm builds a notice, schedules a broadcast alarm when the chosen
 * interval is above zero, appends the notice to the stored JSON array and rebuilds the notice
 * list. Cancel and option-cancel close their panels and restore the floating buttons, and
 * option-confirm opens a delete confirmation dialog. The pickerOpen and listOpen flags record
 * which panel is showing, so the closing paths hide only a panel that is open.
 */
package com.dallavel.nmns.drawer.my_events;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallavel.nmns.R;
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.manager.AlarmScheduler;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.dispatch.MultiTypeCallback;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

/**
 * One instance can be set on every button, because each branch compares the clicked view's id with
 * the matching view held by the fragment.
 */
public final class CustomizeNoticeClickListener implements View.OnClickListener {
    public final CustomizeNoticeFragment fragment;

    public CustomizeNoticeClickListener(CustomizeNoticeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view ignores further taps while the branch below runs; the listener is put
        // back as the last step of onClick.
        v.setOnClickListener(null);
        if (v.getId() == this.fragment.fabAdd.getId()) {
            // The reveal starts at the button's centre, which is its position plus half its
            // measured size. For example, x 900 with width 160 gives 900 + 80 = 980.
            Point startPoint = new Point((int) (v.getX() + v.getMeasuredWidth() / 2), (int) (v.getY() + v.getMeasuredHeight() / 2));
            CustomizeNoticeFragment.showWithReveal(this.fragment, this.fragment.pickerPanel, startPoint);
            // This flag tells the confirm and cancel branches that the picker must be hidden
            // again.
            this.fragment.pickerOpen = true;
            this.fragment.fabAdd.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_out_duration));
            this.fragment.fabAdd.animate().alpha(0.0f);
            this.fragment.fabAdd.animate().start();
            // Both floating buttons fade to zero alpha and are disabled while a panel covers them,
            // so neither can open a second panel.
            this.fragment.fabAdd.setEnabled(false);
            this.fragment.fabClose.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_out_duration));
            this.fragment.fabClose.animate().alpha(0.0f);
            this.fragment.fabClose.animate().start();
            this.fragment.fabClose.setEnabled(false);
        }
        else if (v.getId() == this.fragment.fabClose.getId()) {
            //Load data first
            SharedPreferences preferences = MultiTypeCallback.getInstance().getPreferences(this.fragment.getContext());
            // An empty string means nothing has been saved. In that case the option list keeps its
            // previous adapter and the selection flags are not reset.
            String jsonStringData = preferences.getString("CUSTOMIZE_EVENT_NOTICE", "");
            if (jsonStringData.length() > 0) {
                CustomizeEventJsonObject[] objectList = (CustomizeEventJsonObject[]) com.google.android.gms.internal.mlkit_common.a_2.h(CustomizeEventJsonObject[].class, jsonStringData);
                //列出選項
                EventListAdapter adapter = new EventListAdapter(this.fragment, objectList, 1);
                // The last adapter argument is 1 here, while the main notice list below is built
                // with 0.
                this.fragment.optionList.setAdapter(adapter);
                //預設未選取項目
                this.fragment.notices = new ArrayList<>();
                // One false is added per stored notice, so notices.get(i) matches row i of the
                // adapter. Both lengths come from the same objectList. The option confirm button
                // then starts out disabled.
                for (int i = 0; i < objectList.length; i++) {
                    this.fragment.notices.add(false);
                }
                //按鈕狀態
                this.fragment.optionConfirmButton.setEnabled(false);
            }
            // The list panel opens from fabClose's centre, using the same midpoint rule as the
            // picker.
            Point startPoint = new Point((int) (v.getX() + v.getMeasuredWidth() / 2), (int) (v.getY() + v.getMeasuredHeight() / 2));
            CustomizeNoticeFragment.showWithReveal(this.fragment, this.fragment.listPanel, startPoint);
            this.fragment.listOpen = true;
            this.fragment.fabAdd.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_out_duration));
            this.fragment.fabAdd.animate().alpha(0.0f);
            this.fragment.fabAdd.animate().start();
            this.fragment.fabAdd.setEnabled(false);
            this.fragment.fabClose.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_out_duration));
            this.fragment.fabClose.animate().alpha(0.0f);
            this.fragment.fabClose.animate().start();
            this.fragment.fabClose.setEnabled(false);
        }
        else if (v.getId() == this.fragment.confirmButton.getId()) {
            //儲存設定結果
            CustomizeEventJsonObject obj = new CustomizeEventJsonObject();
            // The event time is stored in epoch milliseconds. The notice time is that moment moved
            // back by stepMinutes times the picker value.
            obj.setCustomizeEventTime(this.fragment.selectedDate.getTime());
            Calendar noticeTime = Calendar.getInstance();
            noticeTime.setTime(this.fragment.selectedDate);
            // With stepMinutes 15 and picker value 2, the notice time is 30 minutes before the
            // event. A picker value of 0 makes both times equal.
            noticeTime.add(Calendar.MINUTE, -this.fragment.stepMinutes * this.fragment.intervalPicker.getValue());
            obj.setCustomizeEventNoticeTime(noticeTime.getTimeInMillis());
            obj.setCustomizeEventNote(this.fragment.noticeInput.getText().toString());
            //加入到目前的提醒時間點
            if (this.fragment.intervalPicker.getValue() > 0) {
                // An alarm is only scheduled when the interval is above zero; the notice is saved
                // either way. The new AlarmScheduler is not kept, and the lines below read its
                // static context and alarmManager.
                new AlarmScheduler(this.fragment.getContext());
                Intent customizeIntent = new Intent(AlarmScheduler.context, MyAlarmNoticeReceiver.class);
                //傳遞值
                Bundle bundle = new Bundle();
                // Every entry of the notice's data map is copied into the extras. The cast needs
                // each value to be a String or null, or it throws ClassCastException.
                for (String keyVal : obj.getDataMap().keySet()) {
                    bundle.putString(keyVal, (String) obj.getDataMap().get(keyVal));
                }
                //塞入呼叫來源參數
                bundle.putString("ALARM_CALLED_BY", "CUSTOMIZE_EVENT_NOTICE");
                //Pass the parameters to Intent object
                customizeIntent.putExtras(bundle);
                //設定不可以重複的KEY
                customizeIntent.setData(Uri.parse(obj.getCustomizeEventTime() + " " + obj.getCustomizeEventNoticeTime() + " " + obj.getCustomizeEventNote()));
                // The data URI set just above is built from event time, notice time and note. It
                // makes this intent differ under Intent.filterEquals, so notices with different
                // values get separate PendingIntents even though all use request code 0.
                customizeIntent.setAction("MyAlarmManager");
                Calendar calendar = Calendar.getInstance();
                //To add seconds on my calendar
                calendar.add(Calendar.SECOND, 10);
                //Register the alarm
                long time = obj.getCustomizeEventNoticeTime();
                PendingIntent alarm_intent;
                // FLAG_IMMUTABLE exists from API 23, so older versions pass no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarm_intent = PendingIntent.getBroadcast(AlarmScheduler.context, 0, customizeIntent, PendingIntent.FLAG_IMMUTABLE);
                }
                else {
                    alarm_intent = PendingIntent.getBroadcast(AlarmScheduler.context, 0, customizeIntent, 0);
                }
                //Register the alarm
                AlarmManager alarmManager = AlarmScheduler.alarmManager;
                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm
                // fires. If alarmManager is null, no alarm is registered but the notice is still
                // saved below.
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, obj.getCustomizeEventNoticeTime(), alarm_intent);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date resultDate = new Date();
                resultDate.setTime(obj.getCustomizeEventNoticeTime());
                String setMessage = sdf.format(resultDate);
            }
            // The stored array is read fresh here and the new notice goes at its end, so the saved
            // order is the order of creation.
            SharedPreferences preferences = MultiTypeCallback.getInstance().getPreferences(this.fragment.getContext());
            String jsonStringData = preferences.getString("CUSTOMIZE_EVENT_NOTICE", "");
            CustomizeEventJsonObject[] objectList = null;
            if (jsonStringData.length() > 0) {
                objectList = (CustomizeEventJsonObject[]) com.google.android.gms.internal.mlkit_common.a_2.h(CustomizeEventJsonObject[].class, jsonStringData);
            }
            //儲存資料
            CustomizeEventJsonObject[] changeObjectList = null;
            // With no saved data the new array has one slot. Otherwise it is one longer: for
            // example, 3 stored notices give length 4, and obj lands at index 3.
            if (objectList == null) {
                changeObjectList = new CustomizeEventJsonObject[1];
            }
            else {
                changeObjectList = new CustomizeEventJsonObject[objectList.length + 1];
                for (int i = 0; i < objectList.length; i++) {
                    changeObjectList[i] = objectList[i];
                }
            }
            changeObjectList[changeObjectList.length - 1] = obj;
            jsonStringData = ApiRequestManager.getTagInstance().getGson().toJson(changeObjectList);
            // apply() writes to disk in the background but updates the in-memory value at once, so
            // a later getString in this process sees the new array.
            preferences.edit().putString("CUSTOMIZE_EVENT_NOTICE", jsonStringData).apply();
            
            //關閉設定extras
            if (this.fragment.pickerOpen) {
                // The fade-in makes both buttons visible again, but only fabAdd is enabled here.
                // fabClose's state is set after this block.
                this.fragment.pickerOpen = false;
                this.fragment.hideWithReveal(this.fragment.pickerPanel);
                this.fragment.fabAdd.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_in_duration));
                this.fragment.fabAdd.animate().alpha(1.0f);
                this.fragment.fabAdd.animate().start();
                this.fragment.fabAdd.setEnabled(true);
                this.fragment.fabClose.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_in_duration));
                this.fragment.fabClose.animate().alpha(1.0f);
                this.fragment.fabClose.animate().start();
            }
            
            //設定可編輯狀態
            if (changeObjectList.length > 0) {
                // The array holds at least the new notice at this point, so fabClose is enabled.
                this.fragment.fabClose.setEnabled(true);
            }
            else {
                this.fragment.fabClose.setEnabled(false);
            }
            // The main notice list is rebuilt from the full saved array, including the new notice.
            EventListAdapter adapter = new EventListAdapter(this.fragment, changeObjectList, 0);
            this.fragment.noticeList.setAdapter(adapter);
        }
        else if (v.getId() == this.fragment.cancelButton.getId()) {
            //取消此次的編輯
            if (this.fragment.pickerOpen) {
                // Cancelling hides the picker without saving any of its values.
                this.fragment.pickerOpen = false;
                this.fragment.hideWithReveal(this.fragment.pickerPanel);
                this.fragment.fabAdd.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_in_duration));
                this.fragment.fabAdd.animate().alpha(1.0f);
                this.fragment.fabAdd.animate().start();
                this.fragment.fabAdd.setEnabled(true);
                this.fragment.fabClose.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_in_duration));
                this.fragment.fabClose.animate().alpha(1.0f);
                this.fragment.fabClose.animate().start();
            }
            //確認是否要開啟編輯鍵
            SharedPreferences preferences = MultiTypeCallback.getInstance().getPreferences(this.fragment.getContext());
            // fabClose is enabled only when a non-empty notice string has been saved.
            String jsonStringData = preferences.getString("CUSTOMIZE_EVENT_NOTICE", "");
            if (jsonStringData.length() > 0) {
                this.fragment.fabClose.setEnabled(true);
            }
            else {
                this.fragment.fabClose.setEnabled(false);
            }
        }
        //刪除提醒通知
        else if (v.getId() == this.fragment.optionConfirmButton.getId()) {
            //詢問是否移除選擇項目
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(builder, new View(this.fragment.getActivity()));
            TextView titleView = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0,
                    androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, R.layout.alert_delete_box, R.id.AlertTitle);
            // The dialog uses the alert_delete_box layout, which supplies the title, description
            // and both action views looked up by id.
            TextView description = dialog.findViewById(R.id.AlertContext);
            titleView.setText(R.string.customizeNotice_confirmDialog_title);
            description.setVisibility(View.VISIBLE);
            description.setText(R.string.customizeNotice_confirmDialog_description);
            ((TextView) dialog.findViewById(R.id.EventCancelAction)).setOnClickListener(new DialogDismissListener(dialog, 1));
            TextView fileConfirm = dialog.findViewById(R.id.EventConfirmAction);
            // The confirm action gets the fragment and this dialog. The cancel action above
            // dismisses through DialogDismissListener.
            fileConfirm.setOnClickListener(new CustomizeNoticeConfirmListener(this.fragment, dialog));
            //設定對話窗大小比例(百分比)長度與寬度的比值
            Resources resources = this.fragment.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // The window size is applied after show(). Its width argument is the full screen
            // width, since width * 7 / 7 equals width: for example, 1080 stays 1080.
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            dialog.show();
            androidx.emoji2.text.flatbuffer.a_2.v(screenHeight, 5, 5, dialog.getWindow(), screenWidth * 7 / 7);
        }
        else if (v.getId() == this.fragment.optionCancelButton.getId()) {
            //關閉刪除列表
            if (this.fragment.listOpen) {
                // Closing the option list enables both floating buttons again. The picker paths
                // instead leave fabClose to the saved-data check.
                this.fragment.listOpen = false;
                this.fragment.hideWithReveal(this.fragment.listPanel);
                this.fragment.fabAdd.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_in_duration));
                this.fragment.fabAdd.animate().alpha(1.0f);
                this.fragment.fabAdd.animate().start();
                this.fragment.fabAdd.setEnabled(true);
                this.fragment.fabClose.animate().setDuration(this.fragment.getResources().getInteger(R.integer.fab_transform_in_duration));
                this.fragment.fabClose.animate().alpha(1.0f);
                this.fragment.fabClose.animate().start();
                this.fragment.fabClose.setEnabled(true);
            }
        }
        // This pairs with the removal at the top of onClick, so the view responds to taps again.
        v.setOnClickListener(this);
    }
}
