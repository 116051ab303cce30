/*
 * Lets the user choose an alarm time for one ExpoListItem received through the launching intent
 * and send it to the server. onCreate reads the item, combines its date and time into a starting
 * value, shows it with a hint chosen by category, and sets up the picker and buttons. pickedDate
 * holds the time to be sent: onDateChanged updates it and the date row, and saveAlarm posts it
 * through ApiRequests. A static instance field points to the running activity between onStart and
 * onDestroy.
 */
package com.dallavel.nmns.expo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import callbacks.RequestCallback;
import app.dispatch.MultiTypeCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class AlarmActivity extends com.dallavel.nmns.BaseActivity implements SingleDateAndTimePicker.Listener {

    public final String tag = this.getClass().getName();
    public TextView dateView;
    public TextView hintView;
    public TextView titleView;
    public TextView infoView;
    public SingleDateAndTimePicker picker;
    public LinearLayout layout;
    public Date selectedDate;
    public String date;
    /**
     * time starts as the string -1 and is overwritten from the item in onCreate.
     */
    public String time = "-1";
    public ExpoListItem item;
    public Date pickedDate;
    public Calendar calendar;
    public String category;

    /**
     * dateFormatter formats dates chosen later for display, while the server receives the
     * yyyy-MM-dd HH:mm form. Both use the default locale.
     */
    private final transient SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy / MM / dd EE HH:mm");
    public final transient SimpleDateFormat dateFormatterforserver = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public String note = null;

    // Sends the picked alarm time of the current item to the server
    public static void saveAlarm(AlarmActivity activity) {
        UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(activity);
        // With no login info, the token is an empty string rather than null.
        String token = loginInfo != null ? loginInfo.getServerLoginToken() : "";
        activity.item.getId();
        activity.item.getTitle();
        DateFormat serverFormat = activity.dateFormatterforserver;
        serverFormat.format(activity.pickedDate);
        activity.item.getTime();
        ApiRequestManager.getInstance().refresh();
        ApiRequests requests = ApiRequests.getInstance();
        String itemId = activity.item.getId();
        // The description joins title, location and stay length with double commas. For example,
        // title A, location B and stay 30 give A,,B,,30.
        String description = activity.item.getTitle() + ",," + activity.item.getLocation() + ",," + activity.item.getStayLength();
        // item and pickedDate must be non-null here, and the server's reply goes to a
        // RequestCallback built with code 13.
        requests.setExpoAlarm(activity, itemId, description, activity.category,
                serverFormat.format(activity.pickedDate), activity.item.getTime(), token,
                new RequestCallback(activity, 13));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expo_alarm);
        if (getIntent() != null) {
            // The item is read from a Serializable extra under the key shown, and time, date and
            // category are copied only from it.
            item = (ExpoListItem) getIntent().getSerializableExtra("pass Expolistitem here");
            if (item != null) {
                time = item.getTime();
                date = item.getDate();
                category = item.getCategory();
            }
            time = item.getTime();
        }


        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        TextView toolbarText = toolbar.findViewById(R.id.toolbar_title);
        toolbarText.setText(R.string.titlebar_of_expo_alarm);
        FrameLayout toolbarBackBtn = toolbar.findViewById(R.id.nav_button_frame);
        toolbarBackBtn.setOnClickListener(new AlarmClickListener(this, 0));
        hintView = findViewById(R.id.expo_alarm_hint);
        layout = findViewById(R.id.expo_cancel_player);
        layout.setVisibility(View.INVISIBLE);
        infoView = findViewById(R.id.entire_view_txtView);
        dateView = findViewById(R.id.date_string);
        dateView.setOnClickListener(new AlarmClickListener(this, 1));
        titleView = findViewById(R.id.title);

        titleView.setText(item.getTitle());
        final String datestring = date;
        // A null or empty date leaves the date text and hint unset, and pickedDate to the picker.
        if (datestring != null && !datestring.isEmpty()) {
            // viewFormat parses only when the item's date has the form yyyy-MM-dd and the time has
            // the form HH:mm.
            SimpleDateFormat viewFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat testviewFormat = new SimpleDateFormat("yyyy/MM/dd E HH:mm");
            String str = "";
            // With a time, str is the date plus that time. Without one, the current clock time is
            // used, so date D with an empty time at 09:30 gives D 09:30.
            if (time != null && !time.isEmpty()) {
                str = datestring + " " + time;
            } else {
                //only have date but don't have time
                Calendar calendar2 = Calendar.getInstance();
                Date currentTime = calendar2.getTime();
                String currentTimeString = timeFormat.format(currentTime);
                str = datestring + " " + currentTimeString;
            }
            selectedDate = null;
            // On a parse failure selectedDate stays null and the category switch is skipped.
            try {
                selectedDate = viewFormat.parse(str);
                viewFormat.format(selectedDate);
                Objects.toString(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
                e.toString();
            }

            // category must be non-null for the switch; an unmatched value leaves pickedDate
            // to the picker.
            if (selectedDate != null) switch (category) {
                // The first and third category values use the theater hint and the second uses the
                // exhibition hint. All three show the parsed time as yyyy/MM/dd E HH:mm and copy
                // it to pickedDate.
                case "劇場":
                    calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate);
                    dateView.setText(testviewFormat.format(calendar.getTime()));
                    pickedDate = calendar.getTime();
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(getString(R.string.alarm_hint_theater));

                    break;
                case "特展":
                    calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate);
                    dateView.setText(testviewFormat.format(calendar.getTime()));
                    pickedDate = calendar.getTime();
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(getString(R.string.alarm_hint_exhibition));
                    break;
                case "活動":
                    calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate);
                    dateView.setText(testviewFormat.format(calendar.getTime()));
                    pickedDate = calendar.getTime();
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(getString(R.string.alarm_hint_theater));
                    break;
            }

        }


        picker = findViewById(R.id.picker);
        // The picker runs in 24-hour mode with one-minute steps and labels days as yyyy/MM/dd plus
        // the weekday.
        picker.setIsAmPm(false);
        picker.setDayFormatter(new SimpleDateFormat("yyyy/MM/dd E"));
        picker.setTodayText(getString(R.string.today));
        picker.setStepMinutes(1);
        picker.setListener(new MultiTypeCallback(this, 11));
        // Without a picked date the picker's current value is used.
        if (pickedDate == null) {
            pickedDate = picker.getDate();
        }

        Button okButton = findViewById(R.id.okbutton);
        okButton.setOnClickListener(new AlarmClickListener(this, 2));
    }

    // The picker's date becomes the alarm time and is shown in the date row.
    @Override
    public void onDateChanged(Date date) {
        // The date row then uses dateFormatter's spaced pattern, which differs from the yyyy/MM/dd
        // E HH:mm text set in onCreate.
        pickedDate = date;
        dateView.setText(dateFormatter.format(date));
    }

    /**
     * The field is static, so AlarmReceiver can read it without a reference to the activity. It
     * holds the most recently started AlarmActivity.
     */
    public static AlarmActivity instance = null;

    @Override
    public void onStart() {
        super.onStart();
        instance = this;
    }

    @Override
    public void onDestroy() {
        // The field is cleared only while it still points to this activity, so destroying an older
        // activity does not erase a newer one set in its own onStart.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
