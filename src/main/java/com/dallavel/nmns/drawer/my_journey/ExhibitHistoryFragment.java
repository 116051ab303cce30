/*
 * Shows the exhibit part of the visit history as a vertical list with light dividers, built from a
 * JSON list of VisitHistoryShowingData read from the fragment arguments. The root view and adapter
 * are created once and kept, so a later onCreateView returns the same view with the same list.
 * From onCreate to onDestroy the fragment is registered on an EventBus, and edit-mode events
 * switch the adapter's edit mode and clear its selection when edit mode ends.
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

public class ExhibitHistoryFragment extends Fragment {
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public ExhibitHistoryAdapter adapter;
    public org.greenrobot.eventbus.EventBus eventBus;
    public HistoryCallback callback;
    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds
     * VisitHistoryShowingData objects rather than a raw list.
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
        // An EventBus placed in the public field before onCreate is kept; otherwise the default
        // bus is used. Registering here, before any view exists, is why onEvent checks the adapter
        // for null.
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
        if (rootView == null) {
            // The arguments must hold this key; for a fragment created without an arguments
            // bundle, getArguments() returns null and this call throws.
            String json = getArguments().getString("arg_key_exhibit_history_showing_data");
            List<VisitHistoryShowingData> data = new Gson().fromJson(json, listType);
            rootView = inflater.inflate(R.layout.exhibit_history_layout, container, false);
            recyclerView = rootView.findViewById(R.id.exhibit_history_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_light));
            recyclerView.addItemDecoration(dividerItemDecoration);

            if (adapter == null) {
                adapter = new ExhibitHistoryAdapter(this, data);
            }
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so the bus keeps no reference to the destroyed
        // fragment.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // 51: edit mode of the visit history changed
        if (event.code == 51) {
            // The payload must be a non-null Boolean: the cast fails on any other type, and
            // unboxing in the test below fails on null.
            Boolean editMode = (Boolean) event.payload;
            if (adapter != null) {
                adapter.editMode = editMode;
                if (!editMode) {
                    // Leaving edit mode drops the selection so no row stays marked;
                    // notifyDataSetChanged then rebinds every row with the new mode.
                    adapter.selectedItems.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
