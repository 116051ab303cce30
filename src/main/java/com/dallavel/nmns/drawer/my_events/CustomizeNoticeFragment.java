/*
 * Builds a screen for adding custom event notices: a list of saved notices, a picker panel for a
 * future date and a minute interval, and an option list panel, each shown and hidden with circular
 * reveal and colour animations. onAttach stores the screen size, and the reveal centres and corner
 * points are built from it. onCreateView wires the picker and option panel buttons and both FABs
 * to one shared click listener, fills the saved list from the CUSTOMIZE_EVENT_NOTICE preference,
 * and sets up the pickers. onKeyUp reads pickerOpen and listOpen, so Back hides an open panel
 * before the fragment itself is left.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MultiTypeCallback;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.view.KeyUpListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Implements KeyUpListener so a host can forward key releases; MyCalendarFragment calls onKeyUp on
 * its cached second page and stops when it returns true.
 */
public class CustomizeNoticeFragment extends Fragment implements KeyUpListener {

    public View rootView;
    public ConstraintLayout pickerPanel;
    public ConstraintLayout listPanel;
    public FloatingActionButton fabAdd;
    public FloatingActionButton fabClose;
    public TextView dateText;
    public SingleDateAndTimePicker datePicker;
    public Date selectedDate;
    public MaterialButton confirmButton;
    public MaterialButton cancelButton;
    public TextInputEditText noticeInput;
    public NumberPicker intervalPicker;
    public int screenWidth;
    public int screenHeight;
    /**
     * True while the picker panel is shown; onKeyUp clears it while hiding the panel, and it is
     * checked before listOpen.
     */
    public boolean pickerOpen = false;
    public boolean listOpen = false;
    /**
     * Spacing of the interval labels: with maxMinute 30 it yields the seven labels 0, 5, ..., 30,
     * and the date listener also divides the time left by it to size the picker range.
     */
    public final int stepMinutes = 5;
    public RecyclerView noticeList;
    public ArrayList<Boolean> notices = new ArrayList<>();

    public MaterialButton optionConfirmButton;
    public MaterialButton optionCancelButton;
    public RecyclerView optionList;


    /**
     * A single instance is attached to the confirm and cancel buttons of both panels and to both
     * FABs, and it is built with this fragment.
     */
    public final CustomizeNoticeClickListener clickListener = new CustomizeNoticeClickListener(this);

    /**
     * Static, so screen height, resources and colours are all read through the given fragment,
     * which must be attached. Alpha and visibility are set first so the animations are drawn even
     * if v was hidden or faded out. The background fades from colorEventIcon to colorFooterText
     * over group_reveal_fade_duration.
     */
    public static void showWithReveal(CustomizeNoticeFragment fragment, View v, Point touchPoint) {
        v.setAlpha(1);
        v.setVisibility(View.VISIBLE);
        Point p = new Point(0, fragment.screenHeight);
        // The bottom-left corner (0, screenHeight) and the touch point go to a_2.a, and its result
        // is the reveal's end radius.
        double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(p, touchPoint);
        Animator animator = ViewAnimationUtils.createCircularReveal(v, touchPoint.x, touchPoint.y, 0, (float)maxRadius);
        animator.setDuration(fragment.getResources().getInteger(R.integer.group_reveal_fade_duration));
        animator.setInterpolator(new FastOutSlowInInterpolator());
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(),
                ContextCompat.getColor(fragment.getContext(),R.color.colorEventIcon),
                ContextCompat.getColor(fragment.getContext(),R.color.colorFooterText));
        backgroundAnimator.setDuration(fragment.getResources().getInteger(R.integer.group_reveal_fade_duration));
        backgroundAnimator.start();
    }

    /**
     * Shrinks a circular clip onto the bottom centre, starting from the distance from there to the
     * top-left corner. RevealAnimationListener receives v; this animator is started in this
     * method.
     */
    public void hideWithReveal(View v) {
        Point p = new Point(screenWidth / 2, screenHeight);
        double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(p, new Point(0, 0));
        Animator animator = ViewAnimationUtils.createCircularReveal(v, screenWidth / 2, screenHeight, (float)maxRadius, 0);
        animator.setDuration(getResources().getInteger(R.integer.config_mediumAnimTime));
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addListener(new RevealAnimationListener(v, 0));
        animator.start();
        // The colour fade runs in the same direction as in showWithReveal and lasts as long as the
        // shrink, config_mediumAnimTime.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(),
                ContextCompat.getColor(getContext(),R.color.colorEventIcon),
                ContextCompat.getColor(getContext(),R.color.colorFooterText));
        backgroundAnimator.setDuration(getResources().getInteger(R.integer.config_mediumAnimTime));
        backgroundAnimator.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Full display size in pixels; the reveal centres in this class, such as the bottom centre
        // (screenWidth / 2, screenHeight), are built from these two fields.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_customize_notice,null,false);

        pickerPanel = rootView.findViewById(R.id.customize_notice_picker_panel);

        dateText = pickerPanel.findViewById(R.id.customize_notice_date_text);
        datePicker = pickerPanel.findViewById(R.id.customize_notice_date_picker);
        intervalPicker = pickerPanel.findViewById(R.id.customize_notice_interval_picker);
        noticeInput = pickerPanel.findViewById(R.id.customize_notice_input);

        confirmButton = pickerPanel.findViewById(R.id.customize_notice_button_confirm);
        cancelButton = pickerPanel.findViewById(R.id.customize_notice_button_cancel);

        //listener.
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        intervalPicker = pickerPanel.findViewById(R.id.customize_notice_interval_picker);

        //set interval picker.
        ArrayList<String> buff = new ArrayList<>();
        int maxMinute = 30;
        // With maxMinute 30 and stepMinutes 5 the loop adds "0", "5", ..., "30", seven labels, so
        // picker index i stands for i * 5 minutes.
        for (int i = 0; i <= maxMinute; i += stepMinutes) {
            buff.add(i+"");
        }
        String[] list = buff.toArray(new String[0]);
        // The labels are set while min and max are both 0, so only "0" can be picked until the
        // date listener widens the range.
        intervalPicker.setDisplayedValues(list);
        intervalPicker.setMinValue(0);
        intervalPicker.setMaxValue(0);
        intervalPicker.setValue(0);

        // Year, month, day, weekday and 24-hour time; the listener below captures this formatter
        // for each picked date.
        SimpleDateFormat header = new SimpleDateFormat("yyyy/MM/dd E HH:mm");
        Date buffDate = new Date(); //now.
        dateText.setText(header.format(buffDate));

        datePicker.setIsAmPm(false);
        datePicker.setDayFormatter(new SimpleDateFormat("yyyy/MM/dd"));
        // The picker is asked to keep picks in the future, and the listener still checks each pick
        // against the current time.
        datePicker.setMustBeOnFuture(true);
        datePicker.setTodayText(getString(R.string.date_picker_today));
        datePicker.setStepMinutes(1);
        datePicker.setDefaultDate(new Date()); //set now.
        // For each picked date x the interval picker is first narrowed back to the single value 0.
        // A past x disables confirm and leaves it there, and a future x enables confirm and widens
        // the range from the time left until x.
        datePicker.setListener(x -> {
            dateText.setText(header.format(x));
            intervalPicker.setMinValue(0);
            intervalPicker.setMaxValue(0);
            intervalPicker.setWrapSelectorWheel(false);
            // Compared with a fresh Date, so a pick that has become past by the time it is
            // reported still disables confirm.
            if (x.before(new Date())) {
                confirmButton.setEnabled(false);
                return;
            } else {
                confirmButton.setEnabled(true);
            }


            // More than seven 5-minute slots would be beyond the 30-minute labels, so the count
            // falls back to the full set of seven.
            int selectLimit = maxMinute / stepMinutes + 1;
            // interval first holds milliseconds from now to x; minutes keeps the whole minutes,
            // then interval is reused for whole hours, both truncated. For example 90 minutes 30
            // seconds ahead gives minutes 90 and interval 1.
            long interval =  x.getTime() - new Date().getTime();
            long minutes = TimeUnit.MILLISECONDS.toMinutes(interval);
            interval = TimeUnit.MILLISECONDS.toHours(interval);

            int maxLimit;
            if (interval < 1) {
                // This rounds up, so 12 minutes ahead gives ceil(12/5)=3 and the picker allows
                // values 0..2. A future time under one minute away is raised to 1, and the max
                // becomes 0.
                maxLimit = Math.max(1, (int)Math.ceil((double)minutes / stepMinutes));
                // The cap only matters from 36 to 59 minutes ahead: 45 minutes gives ceil(45/5) =
                // 9, cut to 7.
                if (maxLimit > selectLimit) {
                    maxLimit = selectLimit;
                }
            } else {
                // One hour or more away gives 30/5+1=7, so the values run 0..6, which covers labels
                // up to "30".
                maxLimit = maxMinute / stepMinutes + 1;
            }
            intervalPicker.setMinValue(0);
            // maxLimit counts selectable slots, so the top index is one less; it ranges from 0 up
            // to 6, the index of label "30".
            intervalPicker.setMaxValue(maxLimit - 1);
        });
        // Set to the time the view is built; the date listener above does not update it.
        selectedDate = new Date();


        listPanel = rootView.findViewById(R.id.customize_notice_recyclerview_panel);
        optionList = listPanel.findViewById(R.id.customize_notice_recyclerview_list);
        optionConfirmButton = listPanel.findViewById(R.id.customize_notice_recyclerview_confirm);
        optionCancelButton = listPanel.findViewById(R.id.customize_notice_recyclerview_cancel);
        // The option panel's buttons use the same shared listener as the picker panel's buttons.
        optionConfirmButton.setOnClickListener(clickListener);
        optionCancelButton.setOnClickListener(clickListener);
        LinearLayoutManager lmOption = new LinearLayoutManager(getContext());
        lmOption.setOrientation(RecyclerView.VERTICAL);
        optionList.setLayoutManager(lmOption);

        fabAdd = rootView.findViewById(R.id.customize_notice_add_fab);
        fabClose = rootView.findViewById(R.id.customize_notice_close_fab);
        fabAdd.setOnClickListener(clickListener);
        fabClose.setOnClickListener(clickListener);

        noticeList = rootView.findViewById(R.id.my_events_list);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(RecyclerView.VERTICAL);
        noticeList.setLayoutManager(lm);

        // The saved notices are JSON text under CUSTOMIZE_EVENT_NOTICE, read through
        // MultiTypeCallback's preferences for this context.
        String json = MultiTypeCallback.getInstance().getPreferences(getContext())
                .getString("CUSTOMIZE_EVENT_NOTICE", "");
        if (json.length() > 0) {
            // a_2.h is given the array class and the JSON text, and its result is cast to
            // CustomizeEventJsonObject[]; this local notices shadows the notices field.
            CustomizeEventJsonObject[] notices = (CustomizeEventJsonObject[]) com.google.android.gms.internal.mlkit_common.a_2.h(
                    CustomizeEventJsonObject[].class, json);
            noticeList.setAdapter(new EventListAdapter(this, notices, 0));
            // A stored array with no entries still gets an adapter, but fabClose is disabled as
            // when nothing is stored.
            if (notices.length == 0) {
                fabClose.setEnabled(false);
            }
        } else {
            fabClose.setEnabled(false);
        }

        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The picker panel is checked before the list panel, so one press hides at most one panel
        // and returns true; with neither open, false lets the caller handle Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pickerOpen) {
                pickerOpen = false;
                hideWithReveal(pickerPanel);
                // animate() returns the same animator for a view, so these three calls make one
                // fade back to full opacity; the FAB is enabled at once, not when the fade ends.
                fabAdd.animate().setDuration(getResources().getInteger(R.integer.config_longAnimTime));
                fabAdd.animate().alpha(1);
                fabAdd.animate().start();
                fabAdd.setEnabled(true);
                fabClose.animate().setDuration(getResources().getInteger(R.integer.config_longAnimTime));
                fabClose.animate().alpha(1);
                fabClose.animate().start();
                fabClose.setEnabled(true);
                return true;
            }
            if (listOpen) {
                listOpen = false;
                hideWithReveal(listPanel);
                fabAdd.animate().setDuration(getResources().getInteger(R.integer.config_longAnimTime));
                fabAdd.animate().alpha(1);
                fabAdd.animate().start();
                fabAdd.setEnabled(true);
                fabClose.animate().setDuration(getResources().getInteger(R.integer.config_longAnimTime));
                fabClose.animate().alpha(1);
                fabClose.animate().start();
                fabClose.setEnabled(true);
                return true;
            }
        }
        return false;
    }

}
