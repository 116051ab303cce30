/*
 * Shows the guide part of the visit history as a vertical list with light dividers, built from a
 * JSON list of VisitHistoryShowingData in the fragment arguments. A new view is inflated on every
 * onCreateView. The adapter is created on the first call and reattached afterwards, so its data
 * and selection survive when the view is recreated. The fragment stays on an EventBus from
 * onCreate to onDestroy and answers edit-mode events by updating the adapter.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GuideHistoryFragment extends Fragment {
    public Context context;
    public org.greenrobot.eventbus.EventBus eventBus;
    public HistorySelectionListener listener;
    public GuideHistoryAdapter adapter;
    /**
     * The anonymous TypeToken subclass keeps the generic element type, letting Gson build
     * VisitHistoryShowingData items instead of a raw list.
     */
    public final Type listType = new TypeToken<List<VisitHistoryShowingData>>() {
    }.getType();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view and adapter exist, so an event that arrives that
        // early reaches onEvent with a null adapter and is ignored.
        if (eventBus == null) {
            eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        }
        eventBus.register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.guide_history_layout, container, false);
        // The arguments must hold this key; a fragment created without an arguments bundle fails
        // here on a null bundle.
        String json = getArguments().getString("arg_key_guide_history_showing_data");
        List<VisitHistoryShowingData> data = new Gson().fromJson(json, listType);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.guide_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_light));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Only the first call builds the adapter, so later calls keep the list parsed that first
        // time.
        if (adapter == null) {
            adapter = new GuideHistoryAdapter(this, data);
        }
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // 51: edit mode of the visit history changed
        if (event.code == 51) {
            // The payload must be a non-null Boolean for the cast and the unboxing below. Turning
            // edit mode off also clears the selection before every row is rebound.
            Boolean editMode = (Boolean) event.payload;
            if (adapter != null) {
                adapter.editMode = editMode;
                if (!editMode) {
                    adapter.selectedItems.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
