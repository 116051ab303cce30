/*
 * Shows one theme guide's detail screen in a fragment that builds its layout once and reuses it
 * whenever the view is recreated. onAttach records the context and screen width, and onCreateView
 * wires the back and close buttons to ThemeGuideClickListener. Each onStart hands the fragment to
 * a TaskRunnable on the UI thread, and the back key pops the activity's back stack.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.view.KeyUpListener;

public class ThemeDetailFragment extends Fragment implements KeyUpListener {
    /**
     * Cached layout: once it is set, onCreateView skips inflation and returns this same view,
     * along with whatever the content task already put into it.
     */
    public View view;
    /** The same view and context under the names the content task reads. */
    public View rootView;
    public Context ctx;

    public ThemeGuide guide;

    public Context context;
    /**
     * Width of the default display in pixels, taken when the fragment is attached.
     */
    public int screenWidth;

    public ThemeDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the theme guide id and touch point into the arguments under the keys
     * arg_key_theme_guide_id and TOUCH_POINT. This class itself does not read them back.
     */
    public static ThemeDetailFragment newInstance(int themeGuideId, String touchPoint) {
        ThemeDetailFragment fragment = new ThemeDetailFragment();
        Bundle args = new Bundle();
        args.putInt("arg_key_theme_guide_id", themeGuideId);
        args.putString("TOUCH_POINT", touchPoint);
        fragment.setArguments(args);
        return fragment;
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
            view = inflater.inflate(R.layout.fragment_theme_guide_detail, container, false);
            rootView = view;
            FrameLayout backButtonFrameLayout =
                    (FrameLayout) view.findViewById(R.id.toolbar)
                    .findViewById(R.id.buttonNaviMenu_model_guide_map_layout);
            backButtonFrameLayout.setOnClickListener(new ThemeGuideClickListener(this, 0));
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            View.OnClickListener onCloseClickListener = new ThemeGuideClickListener(this, 1);
            view.findViewById(R.id.theme_detail_close_button)
                    .setOnClickListener(onCloseClickListener);
        }
        return view;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any other key returns false, so the caller can handle it.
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
            // onStart runs on the main thread, where runOnUiThread executes the task at once
            // rather than queuing it.
            getActivity().runOnUiThread(new TaskRunnable(this, 15));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {}
}
