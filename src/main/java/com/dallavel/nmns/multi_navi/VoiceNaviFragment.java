/*
 * Shows the voice guide list screen, inflating its layout once and reusing it. onCreateView titles
 * the toolbar, wires its menu button to a ClickDispatcher and its intro icon to a
 * MultiActionClickListener. It taps that icon itself while key_show_intro_voice_guide is true.
 * onStart posts a TaskRunnable to the root view only when MuseumDataManager has voice guides, and
 * the back key pops the activity's back stack.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dispatch.ClickDispatcher;

import com.dallavel.nmns.MultiActionClickListener;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.model.guide.VoiceGuide;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.List;

public class VoiceNaviFragment extends Fragment implements KeyUpListener {
    public View view;
    /** The same view and context under the names the content task reads. */
    public View rootView;
    public Context ctx;
    public Context context;

    /**
     * Created in the constructor, so it exists from the start of the fragment, before any view is
     * built.
     */
    public final TouchPositionListener touchListener;

    public VoiceNaviFragment() {
        touchListener = new TouchPositionListener(this, 1);
    }

    public String touchPoint;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.ctx = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_voice_guide, container, false);
            rootView = view;
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            TextView title = (TextView) toolbar.findViewById(R.id.text_naviTitle_model_guide_map);
            title.setText(R.string.filter_voice_text_label);
            RelativeLayout buttonMain =
                    (RelativeLayout) toolbar.findViewById(R.id.buttonNaviMenu_model_guide_map_layout);
            buttonMain.setOnClickListener(new ClickDispatcher(this, 23));
            ImageView intro = (ImageView) toolbar.findViewById(R.id.iv_intro_voice_guide);
            intro.setOnClickListener(new MultiActionClickListener(9, this, intro));

            // Read with the same key and default as the intro screen, which writes it on the back
            // key. An unset preference means the intro is shown.
            boolean isShowIntroVoice = PreferenceManager
                    .getDefaultSharedPreferences(getContext())
                    .getBoolean("key_show_intro_voice_guide", true);
            if (isShowIntroVoice) {
                // callOnClick runs the icon's listener as if it were tapped. Because this sits
                // inside the view == null branch, it happens only when the layout is first built,
                // not when the cached view is returned again.
                intro.callOnClick();
            }
        }
        return view;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed even when the fragment is detached and nothing is popped.
            if ( getActivity()!= null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.popBackStack();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        VoiceGuide[] voiceGuides = MuseumDataManager.getInstance().getVoiceGuides();
        if (voiceGuides == null) {
            return;
        }
        if (view != null) {
            // post defers the task until after onStart returns, on the view's message queue.
            view.post(new TaskRunnable(this, 20));
        }
    }
}
