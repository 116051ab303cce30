package com.dallavel.nmns.mission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;

/**
 * Explains the mission tab over the screen that opened it; TOUCH_POINT ("x,y") is where the
 * explanation points. The close button or the background goes back.
 */
public class MissionIntroFragment extends Fragment {
    public View rootView;
    public String touchPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mission_intro_fragment, container, false);
        if (getArguments() != null) {
            touchPoint = (String) getArguments().getSerializable("TOUCH_POINT");
        }
        View pointer = rootView.findViewById(R.id.intro_image);
        if (touchPoint != null) {
            String[] xy = touchPoint.split(",");
            try {
                pointer.setX(Integer.parseInt(xy[0].trim()));
                pointer.setY(Integer.parseInt(xy[1].trim()));
            } catch (RuntimeException e) {
                // A malformed point leaves the pointer where the layout puts it.
            }
        }
        rootView.findViewById(R.id.close_intro_image).setOnClickListener(new MissionIntroBackListener(this, 0));
        rootView.setOnClickListener(new MissionIntroBackListener(this, 1));
        return rootView;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
