/*
 * Shows a group intro screen with a "don't show again" checkbox stored in default
 * SharedPreferences under key_show_intro_find_friend, where true means the intro should be shown.
 * onViewCreated loads the flag and checks the box when the flag is false. The back key pops the
 * back stack and saves the inverse of the box, so the stored value and the checkbox always hold
 * opposite senses.
 */
package com.dallavel.nmns.group_location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.KeyUpListener;

import app.group.listeners.BackButtonListener;

public class GroupIntroFragment extends Fragment implements KeyUpListener {


    public View rootView;

    public GroupIntroFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated once against the container without attaching to it; later calls return the same
        // view, and onViewCreated runs again for it and sets new listeners each time.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.group_location_intro, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // popBackStack is asynchronous, so rootView is still there when the checkbox is read
            // for the preference below.
            getActivity().getSupportFragmentManager().popBackStack();

            // the intro is shown again only while "don't show" stays unchecked
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // apply() writes in the background; a checked box stores false, and an unchecked one
            // stores true.
            mPrefs.edit().putBoolean("key_show_intro_find_friend",
                    !((CheckBox) rootView.findViewById(R.id.check_unshow)).isChecked()).apply();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) view.findViewById(R.id.group_intro_fragment_view_action_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.title_bar);
        title.setText(getString(R.string.group_title));
        FrameLayout backButton = (FrameLayout) toolbar.findViewById(R.id.back_btn_frame_layout);
        // The same listener class gets mode 0 on the toolbar back button and mode 1 on the
        // checkbox row.
        backButton.setOnClickListener(new BackButtonListener(this, 0));

        View checkLayout = view.findViewById(R.id.check_layout);
        checkLayout.setOnClickListener(new BackButtonListener(this, 1));

        TextView textView = view.findViewById(R.id.unshow_text);
        String message = getString(R.string.unshow_text);
        textView.setText(message);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to true when the key has never been written, so the box starts unchecked on
        // first use.
        boolean current_display = mPrefs.getBoolean("key_show_intro_find_friend", true);
        ((CheckBox) rootView.findViewById(R.id.check_unshow)).setChecked(!current_display);
    }
}
