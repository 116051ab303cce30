/*
 * Shows a full-screen form for submitting a group join request, with two text inputs and a message
 * input whose listeners are wired once, when the view is first built. onAttach records the display
 * size in pixels. onStart uses that size to centre a circular reveal and a fade-in the first time
 * the fragment starts, and exitWithAnimation uses it for the closing reveal. The back key leads to
 * exitWithAnimation, which hides the keyboard for whichever input has focus and then pops the
 * fragment back stack. showDialog builds a title-and-message dialog whose right button goes to
 * LeaveGroupClickListener with the caller's finish flag.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.group.listeners.DismissClickListener;
import app.group.listeners.JoinGroupAnimatorListener;
import app.group.listeners.JoinGroupTextWatcher;
import app.group.listeners.LeaveGroupClickListener;
import app.notification.listeners.ActionClickListener;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.InputValidationWatcher;
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener;
import com.dallavel.nmns.view.KeyUpListener;

public class JoinGroupFragment extends Fragment implements KeyUpListener {
    /**
     * The Context passed to onAttach, kept for listeners that take this fragment.
     */
    public Context context;
    public View rootView;
    public TextInputLayout firstInputLayout, secondInputLayout;
    public TextInputEditText firstInput, secondInput;
    /**
     * revealed becomes true after the first entry animation and nothing here resets it, so later
     * onStart calls skip the reveal.
     */
    public boolean closing = false, revealed = false;
    /**
     * Display size in pixels, set only in onAttach and read by both the opening and closing reveal
     * animations.
     */
    public int screenWidth, screenHeight;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // getActivity() is non-null during onAttach, so the default display's metrics can be read
        // here to fill dm with the width and height in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState ) {

        // rootView is cached, so a later onCreateView call returns the same inflated tree with its
        // listeners already attached, and this setup runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_join_group, null, false);

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.title_bar);

            TextView title = (TextView)toolbar.findViewById(R.id.title_bar_title);
            title.setText(R.string.submit_group);

            firstInputLayout = rootView.findViewById(R.id.first_input_layout);
            firstInput = rootView.findViewById(R.id.first_input);

            secondInputLayout = rootView.findViewById(R.id.second_input_layout);
            secondInput = rootView.findViewById(R.id.second_input);

            FrameLayout dismissButton = (FrameLayout)toolbar.findViewById(R.id.title_bar_close_button);
            dismissButton.setOnClickListener(new DismissClickListener(this, 2));

            TextInputLayout message = rootView.findViewById(R.id.message_layout);
            TextInputEditText messageInput = rootView.findViewById(R.id.message_input);

            // One EditorActionListener, built with the message layout and mode 2, is shared by all
            // three inputs.
            EditorActionListener editorActionListener = new EditorActionListener(this, message, 2);
            firstInput.setOnEditorActionListener(editorActionListener);
            secondInput.setOnEditorActionListener(editorActionListener);
            messageInput.setOnEditorActionListener(editorActionListener);

            // The first and second inputs get JoinGroupTextWatcher with indices 0 and 1 to tell
            // them apart, while the message input gets InputValidationWatcher bound to its own
            // layout.
            firstInput.addTextChangedListener(new JoinGroupTextWatcher(this, 0));
            secondInput.addTextChangedListener(new JoinGroupTextWatcher(this, 1));
            messageInput.addTextChangedListener(new InputValidationWatcher(this, message, 2));

            View submitButton = rootView.findViewById(R.id.submit_button);
            // The submit button uses ActionClickListener mode 15, which receives the message input
            // and its layout.
            submitButton.setOnClickListener(new ActionClickListener(
                    this, 15, messageInput, message));
        }

        return rootView;
    }
    @Override
    public final void onStart() {
        super.onStart();

        if (!revealed) {
            //圓形伸展動畫
            int startRadius = 0;
            // The reveal is centred on the middle of the screen, for example (540, 960) on a
            // 1080x1920 display, and a_2.a is given the origin and that centre to produce the end
            // radius.
            double endRadius = a_2.a(new Point(0, 0), new Point(screenWidth/2, screenHeight/2));
            Animator anim = ViewAnimationUtils.createCircularReveal(rootView, screenWidth/2, screenHeight/2, startRadius, (float) endRadius);
            // The reveal and the fade below read the same duration resource, so they run side by
            // side.
            anim.setDuration(getResources().getInteger(R.integer.config_themeChangeAnimationDuration));
            anim.setInterpolator(new FastOutSlowInInterpolator());
            anim.start();

            // The content layout is made VISIBLE with alpha reset to 1 before the fade. Mode 0 of
            // JoinGroupAnimatorListener receives the fade's events.
            View fragmentView = rootView.findViewById(R.id.linear_layout);
            fragmentView.setVisibility(View.VISIBLE);
            fragmentView.setAlpha(1f);
            ObjectAnimator fragmentAnim = ObjectAnimator.ofFloat(rootView.findViewById(R.id.linear_layout), "alpha", 0f, 1f);
            fragmentAnim.setDuration(getResources().getInteger(R.integer.config_themeChangeAnimationDuration));
            // JoinGroupAnimatorListener is given mode 0 for the opening fade.
            fragmentAnim.addListener(new JoinGroupAnimatorListener(this, 0));
            fragmentAnim.start();

            // Set only after both animations have started, so a single onStart call starts each
            // animation at most once.
            revealed = true;
        }

    }
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true only for the back key, marking it consumed, and false for any other key so
        // the caller can handle it.
        switch( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                exitWithAnimation();
                return true;
            default:
                return false;
        }
    }
    public final void exitWithAnimation() {
        // The else-if chain hides the keyboard and clears focus for the first focused input it
        // finds, in the order first, second, message.
        if (firstInput.isFocused()) {
            ((MainTabActivity)getActivity()).hideKeyboard(firstInput.getWindowToken());
            firstInput.clearFocus();
        }
        else if (secondInput.isFocused()) {
            ((MainTabActivity)getActivity()).hideKeyboard(secondInput.getWindowToken());
            secondInput.clearFocus();
        }
        else if (rootView.findViewById(R.id.message_input).isFocused()) {
            View messageInput = rootView.findViewById(R.id.message_input);
            ((MainTabActivity)getActivity()).hideKeyboard(messageInput.getWindowToken());
            messageInput.clearFocus();
        }

        // The closing reveal is centred at the bottom middle of the screen, for example (540,
        // 1920) on a 1080x1920 display, and shrinks from endRadius to 0, with
        // JoinGroupAnimatorListener given mode 1.
        int w = screenWidth/2, h = screenHeight;
        double endRadius = a_2.a(new Point(w, h), new Point(0, 0));
        Animator anim = ViewAnimationUtils.createCircularReveal(rootView, w, h, (float) endRadius, 0);
        anim.setDuration(getResources().getInteger(R.integer.config_themeDefaultChangeAnimationDuration));
        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.addListener(new JoinGroupAnimatorListener(this, 1));

        View fragmentView = rootView.findViewById(R.id.linear_layout);
        // The content layout is hidden and its alpha reset to 1 before the fragment is popped.
        fragmentView.setVisibility(View.GONE);
        fragmentView.setAlpha(1f);

        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The title and message views are shown only for non-null, non-empty text, so either null or
     * "" hides that view, and finish is passed on to LeaveGroupClickListener.
     */
    public final void showDialog(String title, String msg, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = new View(getActivity());

        AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(builder, view);

        View dialogContentView = androidx.emoji2.text.flatbuffer.a_2.e(0,
                androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, R.layout.view_only_title, R.id.dialog_title);
        TextView titleTxtView = (TextView) dialogContentView;
        TextView messageTxtView = dialog.findViewById(R.id.dialog_message);

        if (title != null) {
            if (title.length() > 0) {
                titleTxtView.setText(title);
                titleTxtView.setVisibility(View.VISIBLE);
            } else {
                titleTxtView.setVisibility(View.GONE);
            }
        } else {
            titleTxtView.setVisibility(View.GONE);
        }

        if (msg != null) {
            if (msg.length() > 0) {
                messageTxtView.setText(msg);
                messageTxtView.setVisibility(View.VISIBLE);
            } else {
                messageTxtView.setVisibility(View.GONE);
            }
        } else {
            messageTxtView.setVisibility(View.GONE);
        }

        TextView button1 = (TextView) dialog.findViewById(R.id.dialog_button_right);
        button1.setOnClickListener(new LeaveGroupClickListener(this, dialog, finish));

        // These locals shadow the fields and come from the resources' display metrics, not from
        // the values captured in onAttach.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        dialog.show();

        // With integer arithmetic screenWidth * 7/7 equals screenWidth, for example 1080 * 7 =
        // 7560, and 7560 / 7 = 1080.
        androidx.emoji2.text.flatbuffer.a_2.v(screenHeight, 5, 5, dialog.getWindow(), screenWidth * 7/7);
    }
}
