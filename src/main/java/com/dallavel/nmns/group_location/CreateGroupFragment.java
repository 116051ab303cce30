/*
 * Builds a group-creation form and plays its entry animation. onAttach caches the screen size in
 * pixels, and onStart and onKeyUp use it as the centers of their circular reveals. onCreateView
 * inflates the layout once and wires three text fields, a duration picker, hour and minute pickers
 * seeded from the current time, and a disabled detail picker. It hands all of these to listener
 * objects that also receive this fragment. onCreate switches the window to
 * SOFT_INPUT_ADJUST_NOTHING, and onKeyUp sets SOFT_INPUT_ADJUST_PAN when the back key pops the
 * fragment, so the two calls bracket its time on screen.
 */
package com.dallavel.nmns.group_location;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.flatbuffer.a_2;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.internal.i_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;
import com.dallavel.nmns.drawer.nmns_account.FocusScrollListener;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.view.KeyUpListener;

import callbacks.AnchorCallback;

import com.dallavel.nmns.drawer.my_events.AnimationEndListener;
import app.group.listeners.BackKeyDialogClickListener;
import app.group.listeners.CreateGroupEditorActionListener;
import app.group.listeners.ErrorClearingTextWatcher;
import app.group.listeners.CreateGroupButtonListener;
import app.group.listeners.TimePickerChangeListener;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateGroupFragment extends Fragment implements KeyUpListener {
    public Context context;
    public View rootView;
    /**
     * Screen size in pixels, filled in onAttach; both stay 0 until then, so the reveal centers in
     * onStart and onKeyUp depend on attach having run first.
     */
    public int screenHeight;
    public int screenWidth;
    public String groupName;
    public RelativeLayout timePickerLayout;
    public NumberPicker durationPicker;
    public TextView timeTextView;
    /** The meeting place picked on the collection map and its "name-floor" text. */
    public POI collectionPlace;
    public TextView locationText;
    public POI poi;

    /**
     * Guards the entry animation in onStart; nothing in this class sets it back to false.
     */
    public boolean animationStarted = false;

    public CreateGroupFragment() {

    }

    /**
     * Puts msg1 in the view with id unshow_text and msg2 in message_text_view, which is made
     * visible; both are looked up on the dialog after the a_2 calls that take the
     * dialog_reward_collected layout id, so those ids must exist in the dialog's content.
     */
    public void showMessageDialog(String msg1, String msg2) {
        TextView subTitle;
        TextView content;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View formElementsView = new View(getActivity());
        final AlertDialog settingDialog = a_2.g(builder, formElementsView);
        subTitle = (TextView) a_2.e(0, a_2.f(settingDialog, 131080, 4), settingDialog, R.layout.dialog_reward_collected, R.id.unshow_text);
        content = (TextView) settingDialog.findViewById(R.id.message_text_view);

        subTitle.setText(msg1);
        content.setVisibility(View.VISIBLE);

        content.setText(msg2);
        TextView okButton = (TextView) settingDialog.findViewById(R.id.btn_ok_text_view);
        okButton.setOnClickListener(new BackKeyDialogClickListener(this, settingDialog, 0));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        settingDialog.show();
        a_2.v(height, 5, 5, settingDialog.getWindow(), width * 7 / 7);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls on the same instance,
        // such as when the fragment returns from the back stack, hand back the same rootView with
        // its listeners and typed text intact.
        if(rootView == null) {
            rootView = layoutInflater.inflate(R.layout.create_group_layout, null, false);

            Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar);
            TextView title = (TextView) toolbar.findViewById(R.id.title_bar);
            title.setText(R.string.group_create_intro_title);

            TextInputLayout userNameLayout = rootView.findViewById(R.id.user_name_wrapper);
            TextInputEditText userNameInput = rootView.findViewById(R.id.user_name_input);

            TextInputLayout userEmailLayout = rootView.findViewById(R.id.group_name_wrapper);
            TextInputEditText userEmailInput = rootView.findViewById(R.id.group_name_input);

            TextInputLayout descriptionLayout = rootView.findViewById(R.id.group_research_wrapper);
            TextInputEditText descriptionInput = rootView.findViewById(R.id.group_research_input);
            // One listener serves all three fields; mode 0 here distinguishes it from
            // CreateGroupTestFragment, which passes 1.
            CreateGroupEditorActionListener editorActionListener = new CreateGroupEditorActionListener(this, userNameInput, userEmailLayout, descriptionLayout, 0);

            userNameInput.setOnEditorActionListener(editorActionListener);
            userEmailInput.setOnEditorActionListener(editorActionListener);
            descriptionInput.setOnEditorActionListener(editorActionListener);

            durationPicker = (NumberPicker) rootView.findViewById(R.id.group_participants_number_picker);
            // NumberPicker raises its default value of 0 to the new minimum, so the duration read
            // for the hour maximum below is 1.
            durationPicker.setMinValue(1);
            durationPicker.setMaxValue(8);

            timePickerLayout = (RelativeLayout) rootView.findViewById(R.id.group_time_layout);
            View timePickerArrow = rootView.findViewById(R.id.validate_btn_arrow);
            CheckBox autoReceiveCheckBox = (CheckBox) rootView.findViewById(R.id.auto_receive_checkbox);
            autoReceiveCheckBox.setOnCheckedChangeListener(new AnchorCallback(8, this, timePickerArrow));

            // One snapshot of the current time sets both pickers' ranges and is handed to the
            // change listener, so the listener gets the same moment the ranges were computed from.
            Calendar calendar = Calendar.getInstance();
            NumberPicker hourPicker = timePickerLayout.findViewById(R.id.group_hours_selection_picker);
            NumberPicker minutePicker = timePickerLayout.findViewById(R.id.group_minutes_selection_picker);
            // Hours run from now to now plus the duration, for example 14 to 15 at duration 1. A
            // maximum stops at 23, since nothing here wraps at midnight.
            hourPicker.setMinValue(calendar.get(Calendar.HOUR_OF_DAY));
            hourPicker.setMaxValue(Math.min(23, calendar.get(Calendar.HOUR_OF_DAY) + (int) durationPicker.getValue()));
            // The earliest minute is one past the current one. At minute 59 the minimum stays at
            // the maximum of 59.
            minutePicker.setMinValue(Math.min(59, calendar.get(Calendar.MINUTE) + 1));
            minutePicker.setMaxValue(59);

            timeTextView = timePickerLayout.findViewById(R.id.time_txt);
            locationText = rootView.findViewById(R.id.collection_place_text);
            timeTextView.setOnClickListener(new i_2(this, 28));

            String[] timeValuesList;
            // The labels are kept as a list as well as an array, because the create button
            // listener takes the ArrayList while the picker and the change listener take the
            // array.
            ArrayList<String> timeValuesArrayList = new ArrayList<String>();

            NumberPicker minutePickerDetail2 = (NumberPicker) timePickerLayout.findViewById(R.id.group_minutes_detail_picker);
            minutePickerDetail2.setEnabled(false);
            minutePickerDetail2.setAlpha((float) 0.3);
            // 5 to 30 minutes in steps of 5
            for (int i = 5; i <= 30; i += 5) {
                timeValuesArrayList.add(i + "");
            }
            timeValuesList = timeValuesArrayList.toArray(new String[0]);
            // The displayed values are set while the range is 0 to 0, so only index 0 can show:
            // the label 5 out of the six labels 5, 10, 15, 20, 25 and 30.
            minutePickerDetail2.setDisplayedValues(timeValuesList);
            minutePickerDetail2.setMinValue(0);
            minutePickerDetail2.setMaxValue(0);
            minutePickerDetail2.setValue(0);

            // The same instance watches three pickers, so its onValueChange can tell them apart by
            // the picker argument it receives.
            TimePickerChangeListener timePickerChangeListener = new TimePickerChangeListener(this, calendar, hourPicker, minutePicker, minutePickerDetail2, timeValuesList);
            durationPicker.setOnValueChangedListener(timePickerChangeListener);
            hourPicker.setOnValueChangedListener(timePickerChangeListener);
            minutePicker.setOnValueChangedListener(timePickerChangeListener);


            FrameLayout backButton = (FrameLayout) toolbar.findViewById(R.id.back_btn_frame_layout);
            backButton.setOnClickListener(new DialogActionClickListener(this,userNameInput,userEmailInput,descriptionLayout, 5));
            descriptionLayout.setOnFocusChangeListener(new FocusScrollListener(this, 1));
            // Each watcher is paired with its own field and layout and an index from 0 to 2, in
            // the order user name, group name, description.
            userNameInput.addTextChangedListener(new ErrorClearingTextWatcher(this,userNameLayout, 0));
            userEmailInput.addTextChangedListener(new ErrorClearingTextWatcher(this, userEmailLayout, 1));
            descriptionInput.addTextChangedListener(new ErrorClearingTextWatcher(this, descriptionLayout, 2));

            View continueButton = rootView.findViewById(R.id.create_btn);
            // The create button listener receives every input, layout, picker and the label list,
            // so it reads the form from these views when it is clicked.
            continueButton.setOnClickListener
                    (new CreateGroupButtonListener(this,userNameInput, userEmailInput, descriptionInput,
                            userNameLayout, userEmailLayout, descriptionLayout,
                            autoReceiveCheckBox, hourPicker, minutePicker, minutePickerDetail2, timeValuesArrayList));
        }

        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The center is the bottom middle of the screen, for example (540, 2340) on a
            // 1080x2340 display; the radius is set to go from a_2.a of that point and (0, 0) down
            // to 0.
            Point center = new Point(screenWidth/2, screenHeight);
            Point outsideWindow = new Point(0, 0);
            double maxDistance = com.google.android.gms.internal.mlkit_common.a_2.a(center, outsideWindow);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootView, screenWidth/2, screenHeight, (float) maxDistance, 0);
            int duration = getResources().getInteger(R.integer.animation_duration_create_account_circular_reveal);
            circularReveal.setDuration(duration);
            circularReveal.setInterpolator(new FastOutSlowInInterpolator());
            circularReveal.addListener(new AnimationEndListener(this, 1));

            // The logo is hidden and its alpha is reset to 1, undoing the fade from onStart, so
            // the reused rootView starts from a known state.
            rootView.findViewById(R.id.logo_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.logo_view).setAlpha(1);

            // popBackStack is asynchronous, so the fragment is removed after this method returns.
            getActivity().getSupportFragmentManager().popBackStack();

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // the entry animation runs only once per fragment instance
        if(!animationStarted) {
            // The reveal grows from radius 0 at the screen middle, for example (540, 1170) on
            // 1080x2340, out to a_2.a of (0, 0) and that point.
            Point center = new Point(0, 0);
            double maxDistance = com.google.android.gms.internal.mlkit_common.a_2.a(center, new Point(screenWidth/2, screenHeight/2));
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootView, screenWidth/2, screenHeight/2, 0, (float) maxDistance);
            int duration = getResources().getInteger(R.integer.group_reveal_fade_duration);
            circularReveal.setDuration(duration);
            circularReveal.setInterpolator(new FastOutSlowInInterpolator());
            circularReveal.start();

            // The logo is set to VISIBLE and full opacity before its fade animator starts.
            rootView.findViewById(R.id.logo_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.logo_view).setAlpha(1);

            // The fade uses the same duration resource as the reveal, so the two run side by side;
            // AnimationEndListener gets mode 0 here and mode 1 in onKeyUp.
            ObjectAnimator logoFadeOut = ObjectAnimator.ofFloat(rootView.findViewById(R.id.logo_view), "alpha", new float[]{1,0});
            logoFadeOut.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));
            logoFadeOut.addListener(new AnimationEndListener(this, 0));
            logoFadeOut.start();

            animationStarted=true;
        }
    }
}
