/*
 * Shows one guide entry passed as a serialized VisitHistoryShowingData argument: a title, an icon
 * loaded through ApiRequestManager, a description and a list of the guide's exhibits with light
 * dividers. For time guides the title text holds a count of seconds and is shown as minutes and
 * seconds after a fixed label. Theme guides also get the top bar. The on-screen back button and
 * the hardware back key both pop the activity's fragment back stack.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.view.KeyUpListener;

public class VisitGuideDetailFragment extends Fragment implements KeyUpListener {
    public Context context;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        // getActivity() must be non-null here, since its window manager is read directly.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.visit_guide_detail_layout, container, false);

        Bundle args = getArguments();
        // The argument must be a non-null VisitHistoryShowingData with a non-null type, because
        // getType().equals is called on it below.
        VisitHistoryShowingData data = (VisitHistoryShowingData) args.getSerializable("arg_key_visit_showing_data");

        View backButton = rootView.findViewById(R.id.back_button);
        // The fragment must still have an activity when the click arrives, since the lambda calls
        // getActivity() without a check.
        backButton.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        // set guide title text
        TextView titleTextView = rootView.findViewById(R.id.text_view_title);
        if (data.getType().equals(VisitType.TIME_GUIDE)) {
            String timeTitle = getString(R.string.guide_time_title);
            // Only a non-null, digits-only title that fits in an int is parsed; otherwise just
            // the bare label is shown.
            if (data.getTitle() != null && TextUtils.isDigitsOnly(data.getTitle())) {
                try {
                    // Example: title "135" gives 135 / 60 = 2 minutes and 135 % 60 = 15 seconds,
                    // so the label is followed by "：2", the min string, a space, "15" and the sec
                    // string. An empty title passes isDigitsOnly but makes parseInt throw, and so
                    // does a number too large for an int; both leave the bare label.
                    int time = Integer.parseInt(data.getTitle());
                    int minutes = time / 60;
                    int seconds = time % 60;
                    timeTitle += "：" + minutes + getString(R.string.min) + " " + seconds + getString(R.string.sec);
                } catch (NumberFormatException e) {
                    // not a usable duration; keep the bare label
                }
            }
            titleTextView.setText(timeTitle);
        } else {
            titleTextView.setText(data.getTitle());
        }

        // top bar is shown only for theme guides
        LinearLayout topBar = rootView.findViewById(R.id.top_bar);
        topBar.setVisibility(data.getType().equals(VisitType.THEME_GUIDE) ? View.VISIBLE : View.GONE);

        NetworkImageView iconView = rootView.findViewById(R.id.icon_view);
        ApiRequestManager.getTagInstance().loadImage(context, iconView, data.getIconUrl());
        // set descriptive text
        TextView descriptionView = rootView.findViewById(R.id.description_view);
        descriptionView.setText(data.getThemeDesc());

        // set exhibit list
        RecyclerView recyclerView = rootView.findViewById(R.id.exhibit_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_light));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is built anew on each onCreateView from the argument's exhibit list. Only
        // rootView is kept in a field.
        ExhibitGuideAdapter adapter = new ExhibitGuideAdapter(this, data.getExhibits());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true only for the back key, after popping the back stack. Any other key returns
        // false and is left unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
