/*
 * Lists the timetable events for the current museum and the selected date in a vertical
 * RecyclerView, with a refresh button, a date label and a loading layout. loadEvents formats the
 * selected date and asks MuseumDataManager for feedback on that date. While the fragment is added,
 * it also posts MultiTaskRunnable mode 13 on the loading layout and requests the timetable for the
 * current museum key and app language, with ArScanCallback mode 13 receiving the result. Loading
 * runs on every onStart. When the fragment is shown again, it runs only if cachedItems is still
 * null.
 */
package com.dallavel.nmns.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.group.listeners.DismissClickListener;

import com.ldf.calendar.model.CalendarDate;
import com.dallavel.nmns.R;
import com.dallavel.nmns.expo.ExpoListAdapter;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.multi_navi.ArScanCallback;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.ArrayList;

public class ActivityPagerFragment extends Fragment {
    /**
     * Holds the runtime class name, so a subclass reports its own name.
     */
    public final String className = getClass().getName();
    public ArrayList cachedItems;
    public String selectedDateText;
    public RelativeLayout loadingLayout;
    public RecyclerView recyclerView;
    public TextView refreshButton, titleView;
    public ExpoListAdapter adapter;

    public View rootView;
    public final String category = "all";
    public CalendarDate selectedDate;

    public boolean loaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // selectedDate starts as a new CalendarDate, and the date label and loadEvents both read
        // it.
        selectedDate = new CalendarDate();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState ) {

        // Unlike the join forms, the view is inflated on every onCreateView call, so the view
        // fields are refreshed each time.
        rootView = inflater.inflate(R.layout.fragment_activity_pager, null, false);

        refreshButton = (TextView) rootView.findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new DismissClickListener(this, 3));

        titleView = rootView.findViewById(R.id.top_title);

        loadingLayout = rootView.findViewById(R.id.loading_layout);

        TextView dateTxtView = (TextView) rootView.findViewById(R.id.date_textview);
        // Year, month and day are turned into strings by concatenating them with "", then passed
        // as the three arguments of the date_format string.
        dateTxtView.setText(getString(R.string.date_format, "" + selectedDate.getYear(), "" + selectedDate.getMonth(), "" + selectedDate.getDay()));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(new ExpoListAdapter(getActivity()));

        return rootView;
    }
    @Override
    public final void onStart() {
        super.onStart();

        // Events are requested on every start, not only the first.
        loadEvents();


    }
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // A non-null cachedItems counts as data already loaded, so showing the fragment again
            // hides the loading layout and enables refresh instead of loading.
            if (cachedItems != null) {
                rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
                refreshButton.setEnabled(true);
            }
            else
                loadEvents();
        }
    }

    public final void loadEvents() {
        // A null selectedDate is replaced with a new CalendarDate before formatting.
        if (selectedDate == null) selectedDate = new CalendarDate();
        selectedDateText = DeviceTools.getInstance().formatDate(selectedDate);

        // This call runs even when the fragment is not added, before the isAdded check below.
        MuseumDataManager.getInstance().getTimeTableFeedbackByDate(selectedDateText);

        // The post and the network request need an attached fragment, because getActivity() and
        // getString() depend on it.
        if (isAdded() && getContext() != null) {
            loadingLayout.post(new MultiTaskRunnable(this, 13));

            String museumKey = MuseumDataManager.getInstance().currentKey;
            ApiRequests.getInstance().getTimetable(getActivity(), museumKey, selectedDateText, getString(R.string.current_lang), new ArScanCallback(13, this, museumKey));
        }
    }
}
