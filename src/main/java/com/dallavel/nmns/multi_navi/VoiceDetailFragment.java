/*
 * Shows one voice guide's detail screen, inflating its layout once and reusing it when the view is
 * recreated. onAttach records the context and screen width, and onCreateView wires the toolbar and
 * close buttons to VoiceDetailClickListener. Each onStart runs a TaskRunnable on the UI thread.
 * The back key first closes panel while panelShown is set, and pops the back stack only when it is
 * not.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.model.guide.VoiceGuide;
import com.dallavel.nmns.view.KeyUpListener;

public class VoiceDetailFragment extends Fragment implements KeyUpListener {
    public View view;
    /** The same view and context under the names the content task reads. */
    public View rootView;
    public Context ctx;
    public VoiceGuide guide;
    public Bitmap image = null;

    public Context context;
    public int screenWidth;
    /**
     * Must be assigned before panelShown is set to true, because the back key hides it without a
     * null check.
     */
    public ViewGroup panel;
    public boolean loaded = false;
    public boolean panelShown = false;

    public VoiceDetailFragment() {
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
            view = inflater.inflate(R.layout.fragment_voice_guide_detail, container, false);
            rootView = view;
            // As on the theme detail: the toolbar's left button goes back, the other starts the guide map.
            view.findViewById(R.id.buttonNaviMenu_model_guide_map_layout).setOnClickListener(new VoiceDetailClickListener(this, 1));
            view.findViewById(R.id.theme_detail_close_button).setOnClickListener(new VoiceDetailClickListener(this, 0));
        }
        return view;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // One back press closes the panel and a second one leaves the screen. Both cases
            // consume the key.
            if (panelShown) {
                panel.setVisibility(View.GONE);
                panelShown = false;
            } else {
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
        if (getActivity() != null) {
            // Called from the main thread, so runOnUiThread runs the task immediately.
            this.getActivity().runOnUiThread(new TaskRunnable(this, 19));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {}

}
