/*
 * Fills the event edit layout from the arg_key_event argument, shows the event start and reserve
 * times, and limits the later-time picker to future times up to the event start in 30-minute
 * steps. onAttach records the screen size that the reveal geometry uses. onStart plays a circular
 * reveal from the TOUCH_POINT argument and then removes that argument, so only the first start
 * animates. Back pops the activity's back stack and reports the key as used.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.event.EventNotificationSetting;
import com.dallavel.nmns.view.KeyUpListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditMyEventFragment extends Fragment implements KeyUpListener {

    public int screenHeight;
    public int screenWidth;
    public View rootView;
    public EventNotificationSetting eventSetting;
    private final SimpleDateFormat datetimeFormatStartAt = new SimpleDateFormat("yyyy / MM / dd EE HH:mm");
    public final transient SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Event start from the setting's date and time fields; also the picker's upper bound.
     */
    public Date startDate;
    /**
     * Reserve time read to the minute, then replaced by each picker selection.
     */
    public Date reserveDate;
    /**
     * Parsed separately from the untrimmed stored string; stays null on failure, whatever
     * reserveDate holds.
     */
    public Date parsedReserveDate = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the activity's layout, so the view ids here match EditMyEventActivity.
        rootView = inflater.inflate(R.layout.activity_edit_my_event, null, false);
        Bundle args = getArguments();
        if (args != null) {
            eventSetting = (EventNotificationSetting) args.getSerializable("arg_key_event");
        }

        Toolbar toolbar = rootView.findViewById(R.id.fragment_container_toolbar);
        TextView title = toolbar.findViewById(R.id.fragment_toolbar_text_view);
        title.setText(R.string.edit_my_event_title);
        FrameLayout bnt = toolbar.findViewById(R.id.toolbar_btn_edit);
        bnt.setOnClickListener(new EditMyEventClickListener(this,0));

        TextView eventName = rootView.findViewById(R.id.edit_my_events_event_name);
        // Only the text before the first ",," is shown; a title without that separator is shown
        // whole.
        eventName.setText(eventSetting.getTitle().split(",,")[0]);

        // Date and time are joined with one space to fit the yyyy-MM-dd HH:mm pattern below.
        String start = eventSetting.getDate() + " " + eventSetting.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            startDate = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd E HH:mm");
        TextView eventStart = rootView.findViewById(R.id.edit_my_events_event_start_time);
        eventStart.setText(displayFormat.format(startDate));

        String stringReserveDate = eventSetting.getReserveDateTime();
        try {
            // The last three characters are dropped before parsing, so only the part up to the
            // minutes is read; a string shorter than three characters throws
            // StringIndexOutOfBoundsException rather than ParseException.
            Date tmp = sdf.parse(stringReserveDate.substring(0, stringReserveDate.length() - 3));
            reserveDate = tmp;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView reserve = rootView.findViewById(R.id.edit_my_events_scheduled_time);
        reserve.setText(displayFormat.format(reserveDate));

        try {
            // parse reads from the start and may stop before the end, so the full string can parse
            // even with its trailing characters.
            parsedReserveDate = dateTimeFormat.parse(stringReserveDate);
        } catch (ParseException e) {
            // the parsed reserve date stays unset
        }

        SingleDateAndTimePicker late = rootView.findViewById(R.id.edit_my_event_later_date);
        // With setMaxDate(startDate), picks are bounded between now and the event start.
        late.setMustBeOnFuture(true);
        late.setMaxDate(startDate);
        late.setIsAmPm(false);
        late.setDayFormatter(new SimpleDateFormat("yyyy/MM/dd E"));
        late.setTodayText(getString(R.string.date_picker_today));
        late.setStepMinutes(30);
        late.setListener(d -> {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy / MM / dd EE HH:mm");
            // defaultDate is the same object the picker passed in, so clearing its seconds changes
            // that instance too.
            Date defaultDate = d;
            defaultDate.setSeconds(0);

            reserveDate = defaultDate;

            reserve.setText(sdf1.format(defaultDate));
        });

        ((Button)(rootView.findViewById(R.id.btn_edit_my_events_later))).setOnClickListener(new EditMyEventClickListener(this,1));
        ((Button)(rootView.findViewById(R.id.btn_edit_my_events_cancel))).setOnClickListener(new EditMyEventClickListener(this,2));

        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only Back is handled: the mask is hidden, the activity's back stack popped, and true
        // returned; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Point p = new Point(screenWidth / 2, screenHeight);
            // The bottom centre and the origin go to a_2.a, and its result is the start radius of
            // the shrinking reveal.
            double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(p, new Point(0, 0));

            int xPos = screenWidth / 2;
            int yPos = screenHeight;
            Animator animator = ViewAnimationUtils.createCircularReveal(rootView, xPos, yPos, (float) maxRadius, 0);
            animator.setDuration(getResources().getInteger(R.integer.config_mediumAnimTime));
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addListener(new EditMyEventAnimatorListener(this, 0));

            rootView.findViewById(R.id.mask).setVisibility(View.GONE);
            rootView.findViewById(R.id.mask).setAlpha(1);
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Arguments must be set before start. TOUCH_POINT is "x,y" text of two floats, each
        // truncated toward zero by the int cast.
        String strPoint = bundle.getString("TOUCH_POINT",null);
        if(strPoint != null){
            int touchX = (int)Float.parseFloat(strPoint.split(",")[0]);
            int touchY = (int)Float.parseFloat(strPoint.split(",")[1]);

            Point touchPoint = new Point(0,0);
            Point startPoint = new Point(touchX,touchY);

            // maxRadius ends as the largest value a_2.a returns for the touch point paired with
            // each of the four corners (0,0), (0,h), (w,0) and (w,h), and that becomes the end
            // radius.
            double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(touchPoint, startPoint);
            double disLeftBottom = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(0, screenHeight), startPoint);
            if(maxRadius < disLeftBottom){
                maxRadius = disLeftBottom;
            }
            double disRightBottom = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(screenWidth,0), startPoint);
            if(maxRadius < disRightBottom){
                maxRadius = disRightBottom;
            }
            double disRightTop =  com.google.android.gms.internal.mlkit_common.a_2.a(new Point(screenWidth,screenHeight), startPoint);
            if(maxRadius < disRightTop){
                maxRadius = disRightTop;
            }
            Animator animator = ViewAnimationUtils.createCircularReveal(rootView, touchX, touchY, 0, (float) maxRadius);

            animator.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.start();

            // The mask starts opaque and fades to clear over the reveal's duration;
            // EditMyEventAnimatorListener gets code 1 for this fade and code 0 in onKeyUp.
            rootView.findViewById(R.id.mask).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mask).setAlpha(1);
            ObjectAnimator maskAnimator =
                    ObjectAnimator.ofFloat(rootView.findViewById(R.id.mask), "alpha", 1f, 0f);
            maskAnimator.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));

            maskAnimator.addListener(new EditMyEventAnimatorListener(this, 1));
            maskAnimator.start();
            // With the key removed, later calls to onStart skip the reveal.
            bundle.remove("TOUCH_POINT");
        }
    }
}
