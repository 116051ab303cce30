/*
 * Shows a time guide's detail screen, building its layout once and reusing it on later view
 * creations. The optional TOURTIME argument either fills two heading texts or hides the tour-time
 * block. The close and back buttons go to TimeGuideClickListener, each onStart runs a TaskRunnable
 * on the UI thread, and the back key pops the activity's back stack.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.view.KeyUpListener;

public class TimeSettingDetailFragment extends Fragment implements KeyUpListener {
    public View view;
    /** The same view and context under the names the content task reads. */
    public View rootView;
    public Context ctx;

    public Context context;
    public int screenWidth;

    public TimeGuide guide;

    public TimeSettingDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.ctx = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_time_guide_detail, container, false);
            rootView = view;
            // Arguments must be set before the view is first created, because getArguments() is
            // dereferenced without a check.
            String tourTimePastBundle = getArguments().getString("TOURTIME", null);
            if (tourTimePastBundle == null) {
                view.findViewById(R.id.layout_tour_past).setVisibility(View.GONE);
            } else {
                // Only the whole string is trimmed, so " 60, 90 " gives "60" and " 90". Exactly
                // two parts fill the headings. "60" or "60,90,120" hide the block, and so does
                // "60,", because split drops the trailing empty part.
                String[] tourTimes = tourTimePastBundle.trim().split(",");
                if (tourTimes.length == 2) {
                    // 소요시간 설정
                    ((TextView) view.findViewById(R.id.text_head_1)).setText(tourTimes[0]);
                    ((TextView) view.findViewById(R.id.text_head_2)).setText(tourTimes[1]);
                } else {
                    view.findViewById(R.id.layout_tour_past).setVisibility(View.GONE);
                }
            }
            // The close and back buttons get separate listener instances, told apart by the second
            // argument.
            View.OnClickListener onCloseClickListener = new TimeGuideClickListener(this, 0);
            view.findViewById(R.id.time_detail_close_button)
                    .setOnClickListener(onCloseClickListener);

            View.OnClickListener onClickListener = new TimeGuideClickListener(this, 1);
            view.findViewById(R.id.button_back)
                    .setOnClickListener(onClickListener);
        }
        return view;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // This is called on the main thread, so runOnUiThread runs the task immediately, once
            // per start.
            getActivity().runOnUiThread(new TaskRunnable(this, 17));
        }
    }
}
