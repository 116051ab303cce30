package com.dallavel.nmns.mission;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;

/**
 * The nine-grid icon's hint over the mission screen: a slide hint at TOUCH_POINT ("x,y") whose
 * picture a vertical fling swaps (HintSwipeListener); a tap on it fades it out
 * (HintAnimatorListener 0), a tap beside it or back closes the hint.
 */
public class IconHintFragment extends Fragment {
    public View rootView;
    public View hintLayout;
    public View hintView;
    public String touchPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.icon_hint_fragment, container, false);
        hintLayout = rootView;
        hintView = rootView.findViewById(R.id.poi_slide_view);
        if (getArguments() != null) {
            touchPoint = (String) getArguments().getSerializable("TOUCH_POINT");
        }
        if (touchPoint != null) {
            String[] xy = touchPoint.split(",");
            try {
                hintView.setX(Integer.parseInt(xy[0].trim()));
                hintView.setY(Integer.parseInt(xy[1].trim()));
            } catch (RuntimeException e) {
                // A malformed point leaves the hint where the layout puts it.
            }
        }
        GestureDetector detector = new GestureDetector(getContext(), new HintSwipeListener(this));
        hintView.setOnTouchListener((v, event) -> detector.onTouchEvent(event) || v.onTouchEvent(event));
        hintView.setOnClickListener(v -> {
            ObjectAnimator fade = ObjectAnimator.ofFloat(hintView, "alpha", 1f, 0f);
            fade.addListener(new HintAnimatorListener(this, 0));
            fade.start();
        });
        rootView.setOnClickListener(v -> close());
        return rootView;
    }

    private void close() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return false;
    }
}
