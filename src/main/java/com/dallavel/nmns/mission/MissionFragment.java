/*
 * Hosts the mission tab: a ViewPager kept in step with a RadioGroup through
 * MissionPageChangeListener and TabCheckedChangeListener, plus a dialog for a secret code. Loading
 * runs as a MissionLoadTask posted on a main-looper handler, both on first view creation and on
 * every refresh, and refresh raises needsReload first. The fragment stays on the EventBus from
 * onCreate to onDestroy, so an event with code 68 reaches refresh even while the view is gone.
 */
package com.dallavel.nmns.mission;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener;
import com.dallavel.nmns.model.EventMessage;
import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mission tab: the visitor's level, a pager with the mission list and the reward list, and a
 * button that asks for a secret mission code.
 */
public class MissionFragment extends Fragment {
    public View rootView;
    /**
     * Bound to the main looper, so posted load tasks run on the UI thread after the current call
     * returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RadioGroup tabGroup;
    public ViewPager viewPager;
    /**
     * Starts true, and refresh raises it again before each reload post.
     */
    public boolean needsReload = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps the subscription across view
        // recreation. It must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A reward was collected (68, from the reward's collect answer): the level and both pages reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Every other event code is ignored.
        if (event.code == 68) {
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mission_fragment_view, container, false);
        tabGroup = rootView.findViewById(R.id.mission_fragment_view_tl);
        viewPager = rootView.findViewById(R.id.mission_fragment_view_ovp);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new MissionPagerAdapter(getChildFragmentManager(), getActivity()));
        viewPager.addOnPageChangeListener(new MissionPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this, 4));
        rootView.findViewById(R.id.secret_mission).setOnClickListener(v -> showEditDialog());
        // The first load is posted rather than run inline, so it starts after this method has
        // returned the view.
        handler.post(new MissionLoadTask(this, 0));
        return rootView;
    }

    /** Reloads the level and both pages. */
    public void refresh() {
        needsReload = true;
        handler.post(new MissionLoadTask(this, 0));
    }

    /** Asks for a secret mission code; FragmentClickListener sends it. */
    public void showEditDialog() {
        // Inflated with a null parent because the dialog supplies its own window.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mission_code, null, false);
        TextInputEditText input = dialogView.findViewById(R.id.mission_code_input);
        TextView cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView confirm = dialogView.findViewById(R.id.btn_ok);
        // requireActivity throws IllegalStateException when the fragment is not attached, unlike
        // the getActivity used for inflation above.
        Dialog dialog = new AlertDialog.Builder(requireActivity()).setView(dialogView).create();
        dialog.setOnShowListener(new ShowKeyboardListener(this, input));
        // Both buttons share one listener, which is given both button views, the input and the
        // dialog.
        FragmentClickListener listener = new FragmentClickListener(this, cancel, confirm, input, dialog, 0);
        cancel.setOnClickListener(listener);
        confirm.setOnClickListener(listener);
        dialog.show();
    }
}
