/*
 * Shows the voice guide introduction with a "don't show again" check box tied to the boolean
 * preference key_show_intro_voice_guide, which defaults to true. The box starts checked when the
 * preference is false. The back key stores the inverse of the box before popping the back stack,
 * and this class writes the preference nowhere else.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.KeyUpListener;

public class VoiceGuideIntroFragment extends Fragment implements View.OnTouchListener, KeyUpListener {
    public View view;

    public VoiceGuideIntroFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other guide screens, this layout is inflated anew on every view creation, so
        // the check box is reloaded from the preference each time.
        view = inflater.inflate(R.layout.fragment_voice_guide_intro, container, false);
        FrameLayout backButtonFrameLayout =
                (FrameLayout) view.findViewById(R.id.toolbar)
                        .findViewById(R.id.buttonNaviMenu_model_guide_map_layout);
        // The back frame and the start button get separate KeyUpClickListener instances, told
        // apart by the second argument.
        backButtonFrameLayout.setOnClickListener(new KeyUpClickListener(this, 0));

        View startButton = view.findViewById(R.id.button_start_voice);
        startButton.setOnClickListener(new KeyUpClickListener(this, 1));

        boolean isShowIntroVoice = PreferenceManager
                .getDefaultSharedPreferences(getContext())
                .getBoolean("key_show_intro_voice_guide", true);
        ((CheckBox) view.findViewById(R.id.cb_hide)).setChecked(!isShowIntroVoice);

        return view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        throw null;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 다시 보지 않기 처리
            CheckBox cb = view.findViewById(R.id.cb_hide);
            // The box is read from the current view, so a tick made on this visit is saved when
            // leaving with the back key.
            PreferenceManager
                    .getDefaultSharedPreferences(getContext())
                    .edit()
                    .putBoolean("key_show_intro_voice_guide", !cb.isChecked())
                    .apply();

            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
