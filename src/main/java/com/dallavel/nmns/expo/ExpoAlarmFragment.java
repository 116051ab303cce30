/*
 * Lets the user pick a reminder time for one list item, passed serialized in the arguments, with a
 * date-time picker limited to times from now up to the event's start. onCreateView parses the
 * item's date and time into eventDate, shows it, and sets up the picker, whose changes go to an
 * ExpoCallback. registerReminder then sends the item, its category and alarmDate to the server
 * together with the user's login token. onStart plays a circular reveal from an optional touch
 * point once, and the back key builds a closing reveal and pops the fragment.
 */
package com.dallavel.nmns.expo;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.barcode.DispatchCallback;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.AnimationEndListener;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.view.KeyUpListener;
import callback.ExpoCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * The fields are public, and the whole instance is handed to ExpoAlarmClickListener, ExpoCallback,
 * DispatchCallback and AnimationEndListener.
 */
public class ExpoAlarmFragment extends Fragment implements KeyUpListener {

    public View contentView; //root view of this class

    /**
     * Both sizes are set in onAttach, in pixels, and drive the reveal geometry in onStart and
     * onKeyUp.
     */
    public int screenHeight;
    public int screenWidth;
    /** Centre that the close reveal shrinks towards. */
    public int centerX, centerY;

    public TextView reminderLabel;
    public TextView titleView;
    public TextView dateView;
    public SingleDateAndTimePicker dateTimePicker;

    @SuppressLint("SimpleDateFormat")
    private transient final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy / MM / dd EE HH:mm"); //exp:2019 / 05 / 02 Thu 13:30
    @SuppressLint("SimpleDateFormat")
    public transient final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //exp:2019-05-02 13:30
    public ExpoListItem listItem;
    /**
     * Placeholder until onCreateView copies the item's time; date and category are set there too.
     */
    public String time = "-1";
    public String date;
    public String category;
    public Calendar calendar;
    public Date eventDate; //used to record the time when the expo begins
    public Date startDate; //used to record the time when the playing/activity begins
    /**
     * registerReminder formats this value, so it must be set before that call.
     */
    public Date alarmDate; //the date used to record the working date of reminder or countdown type of alarm.

    public String extraText = null;

    /**
     * Reads listItem, category and alarmDate from the fragment, so it belongs after onCreateView
     * and after alarmDate is set. The server's reply goes to a DispatchCallback built with 13.
     */
    public static void registerReminder(ExpoAlarmFragment fragment){

        UserLoginManager mgr = UserLoginManager.getInstance();

        UserLoginInfo loginInfo = mgr.getLoginInfo(fragment.getActivity());

        // A user without login info sends an empty token; the request is still made.
        String server_token = "";

        if (loginInfo != null) {
            server_token = loginInfo.getServerLoginToken();
        }

        fragment.listItem.getId();
        fragment.listItem.getTitle();
        fragment.dateTimeFormat.format(fragment.alarmDate);
        fragment.listItem.getTime();

        ApiRequestManager manager = ApiRequestManager.getInstance();
        fragment.getContext();
        ApiRequestManager.initialize();

        // event_time is alarmDate in yyyy-MM-dd HH:mm, such as 2019-05-02 13:30. trigger_time is
        // the item's own time string, passed through unchanged.
        String  id = fragment.listItem.getId(),
                title = fragment.listItem.getTitle(),
                category = fragment.category,
                event_time = fragment.dateTimeFormat.format(fragment.alarmDate),
                trigger_time = fragment.listItem.getTime(),
                token = server_token;

        ApiRequests mg = ApiRequests.getInstance();

        ApiRequests.addPushEvent(
                fragment.getContext(),
                id,
                title,
                category,
                event_time,
                trigger_time,
                token,
                new DispatchCallback(fragment, 13)
        );
    }//end of registerReminder

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Unlike the detail page, this also records the height, which both reveals use.
        DisplayMetrics metrics = new DisplayMetrics(); //retrieve the screen size
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }//end of onAttach

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the parent is null, the layout root's layout_ attributes are not applied by this
        // call.
        contentView = inflater.inflate(R.layout.expo_listview_item_alarm, null, false);

        // The caller must store the item under exactly this key. A missing bundle or item makes
        // the lines below throw NullPointerException.
        listItem = (ExpoListItem) getArguments().getSerializable("pass Expolistitem here"); //retrieve the bundled instance

        // Date and time are compared with equals below, so both must be non-null; an empty string
        // marks a missing value.
        time = listItem.getTime();
        date = listItem.getDate();
        category = listItem.getCategory();

        listItem.getTime();

        /**** toolbar/top-bar part ****/

        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.detail_alarm_toolbar);

        TextView toolBarTitleView = (TextView) toolbar.findViewById(R.id.detail_alarm_toolbar_title);
        toolBarTitleView.setText(R.string.my_event_item_type_reminder);

        FrameLayout backButton = (FrameLayout) toolbar.findViewById(R.id.detail_alarm_back_button);
        backButton.setOnClickListener(new ExpoAlarmClickListener(this, 0));

        reminderLabel = contentView.findViewById(R.id.detail_expo_notify_text);

        LinearLayout dateViewContainer = contentView.findViewById(R.id.expo_listview_date_view_container);

        TextView eventDateLabel = contentView.findViewById(R.id.detail_expo_time_text);

        dateView = contentView.findViewById(R.id.expo_listview_item_date); //view inside the date container view

        titleView = contentView.findViewById(R.id.expo_listview_item_title);
        titleView.setText(listItem.getTitle());

        // With an empty date, nothing is parsed and the category switch is skipped. eventDate
        // stays null, and the picker receives null as its maximum.
        if (!date.equals("")) {

            DateFormat showFormat;

            DateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            String dateString = "";

            // Example: date "2019-05-02" with an empty time at 13:30 gives "2019-05-02 13:30", so
            // the event is treated as starting at the current clock time on that day.
            if (!time.equals("")) {
                dateString = date + " " + time; //use the date and time of the event
            } else { //use the current time when the event has no time
                String dateString2 = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());

                dateString = date + " " + dateString2;
            }

            // Reset before parsing, because field values survive view recreation; a failed parse
            // must not keep an earlier date.
            eventDate = null;
            try {
                eventDate = f1.parse(dateString);
                f1.format(this.eventDate);

                Objects.toString(eventDate);
            } catch (ParseException e) {
                e.printStackTrace();
                e.toString();
            }


            // Shows dates like "2019/05/02 Thu 13:30", with the weekday name from the default
            // locale.
            showFormat = new SimpleDateFormat("yyyy/MM/dd E HH:mm");

            //decide how the event date is shown
            switch (category) {
                case "特展": { //specific date
                    //Calendar can divide date into different terms, including year, month, date, and even second.
                    calendar = Calendar.getInstance(); //init

                    calendar.setTime(this.eventDate);

                    // This text is replaced with the current time after the switch.
                    dateView.setText(showFormat.format(calendar.getTime()));

                    startDate = calendar.getTime();

                    reminderLabel.setVisibility(View.VISIBLE);

                    this.reminderLabel.setText(getString(R.string.expo_detail_display_exhibit_date)); //current date

                    break;
                }

                // These two categories share one case and, unlike the exhibit case, do not write
                // dateView.
                case "劇場":
                case "活動": {
                    calendar = Calendar.getInstance(); //init

                    calendar.setTime(this.eventDate);

                    startDate = calendar.getTime();

                    reminderLabel.setVisibility(View.VISIBLE);

                    this.reminderLabel.setText(getString(R.string.expo_detail_display_starting_date)); //current date

                    break;
                }

            }
        }

        DateFormat showFormat = new SimpleDateFormat("yyyy/MM/dd E HH:mm");

        TextView eventTimeLabel = contentView.findViewById(R.id.detail_expo_time_text_content); //event/target time
        // Event time and picker limit both come from eventDate, which is null when the item has
        // no date.
        if (eventDate != null) eventTimeLabel.setText(showFormat.format(eventDate));

        // Runs for every item after the switch, so dateView always ends up showing the current
        // time, the earliest time the picker allows.
        this.dateView.setText(showFormat.format(new Date())); //start date for setting the alarm

        dateTimePicker = contentView.findViewById(R.id.expo_alarm_view);
        // Together with setMaxDate, this limits the selectable range to times from now up to
        // eventDate.
        dateTimePicker.setMustBeOnFuture(true);

        dateTimePicker.setMaxDate(eventDate);

        dateTimePicker.setIsAmPm(false);
        dateTimePicker.setDayFormatter(new SimpleDateFormat("yyyy/MM/dd E"));
        // Minutes move in 30-minute steps, for example 13:00, 13:30, 14:00.
        dateTimePicker.setStepMinutes(30);
        dateTimePicker.setTodayText(getString(R.string.expo_alarm_datepicker_now));

        // Picker changes are reported to an ExpoCallback built with this fragment and 15.
        dateTimePicker.setListener(new ExpoCallback(this, 15));

        final Button btnHide = (Button) contentView.findViewById(R.id.btnHide);

        // The toolbar back button and this button share the ExpoAlarmClickListener class, built
        // with 0 and 1 respectively.
        btnHide.setOnClickListener(new ExpoAlarmClickListener(this, 1));

        return contentView;
    }//end of onCreateView

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { //click the back button will activate this overridden method

        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The centre is the bottom middle of the screen, for example (540, 2340) on a
                // 1080×2340 display. These locals shadow the fields of the same names.
                int centerX = screenWidth / 2;
                int centerY = screenHeight;
                double startRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new android.graphics.Point(centerX, centerY), new android.graphics.Point(0, 0));

                int finalRadius = 0;
                // Shrinks the reveal from startRadius to 0 around that centre, with its duration
                // taken from a resource and an AnimationEndListener built with 4.
                Animator disappearAnim = ViewAnimationUtils.createCircularReveal(contentView, centerX, centerY, (float) startRadius, finalRadius);
                disappearAnim.setDuration(getResources().getInteger(R.integer.expo_alarm_animation_show));
                disappearAnim.setInterpolator(new FastOutSlowInInterpolator());
                disappearAnim.addListener(new AnimationEndListener(this, 4));

                // The pop is asynchronous and is requested right after the animator is built.
                getActivity().getSupportFragmentManager().popBackStack(); //remove this class instance immediately

                handled = true;
                break;
            default:
        }
        return handled;
    }//end of onKeyUp

    @Override
    public void onStart(){
        super.onStart();

        // TOUCH_POINT is optional. When present it must be "x,y" with two numbers, so
        // "540.7,1200.2" becomes (540, 1200) after the int casts.
        String touchPoint = getArguments().getString("TOUCH_POINT", null);

        if(touchPoint!=null){

            int touch_x = (int)Float.parseFloat(touchPoint.split(",")[0]);
            int touch_y = (int)Float.parseFloat(touchPoint.split(",")[1]);

            int centerX = 0;
            int centerY = 0;

            // The reveal grows from radius 0 around the touch point.
            int startRadius = 0;

            //the reveal radius is the distance to the farthest screen corner
            double finalRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new android.graphics.Point(centerX, centerY), new android.graphics.Point(touch_x, touch_y));

            // finalRadius keeps the largest result of a_2.a across the corners (0,0),
            // (0,screenHeight), (screenWidth,0) and (screenWidth,screenHeight), each paired with
            // the touch point.
            double compareRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new android.graphics.Point(0, screenHeight), new android.graphics.Point(touch_x, touch_y));

            if(finalRadius < compareRadius)
                finalRadius = compareRadius;

            compareRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new android.graphics.Point(screenWidth, 0), new android.graphics.Point(touch_x, touch_y));

            if(finalRadius < compareRadius)
                finalRadius = compareRadius;

            compareRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new android.graphics.Point(screenWidth, screenHeight), new android.graphics.Point(touch_x, touch_y));

            if(finalRadius < compareRadius)
                finalRadius = compareRadius;

            // The appear duration comes from a resource, separate from the one the closing
            // animator uses.
            Animator appearAnim = ViewAnimationUtils.createCircularReveal(contentView, touch_x, touch_y, startRadius, (float) finalRadius);
            appearAnim.setDuration(getResources().getInteger(R.integer.expo_alarm_animation_hide));
            appearAnim.setInterpolator(new FastOutSlowInInterpolator());
            appearAnim.start();

            // Removing the key means the reveal plays only on the first start. Later onStart
            // calls, such as when returning from the background, skip it.
            getArguments().remove("TOUCH_POINT");
        }
    }//end of onStart

}//end of class
