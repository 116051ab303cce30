/*
 * Shows a custom guide's chosen exhibits with a count out of 10. onAttach stores the Context and
 * takes the exhibit list from the arguments. onCreateView then wires four buttons to
 * CustomGuideCheckClickListener kinds 0 to 3 and export to its own listener, and builds the list
 * with CustomguideCheckAdapter. The adapter shares checkedExhibits, so both see the same list
 * object.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;

/**
 * Check page of a custom guide: the chosen exhibits, with buttons to start the guide map, delete
 * exhibits, add more and export the list.
 */
public class CustomguideCheckFragment extends Fragment {

    /**
     * This is the arguments key whose Serializable value replaces the default empty list.
     */
    public static final String ARG_KEY_CHECK_LIST = "arg_key_custom_check_list_fragment";

    public View rootView;
    /**
     * All four context fields receive the same Context in onAttach. The adapter reads the context
     * field.
     */
    public Context context;
    public Context mContext;
    public Context hostContext;
    public Context fragmentContext;
    /**
     * Without that argument, the list stays empty: no rows are shown and the count reads "0 / 10".
     */
    public List<GuideExhibit> checkedExhibits = new ArrayList<>();
    public RecyclerView exhibitList;
    public CustomguideCheckAdapter adapter;
    public TextView countText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.hostContext = context;
        this.fragmentContext = context;
        Bundle arguments = getArguments();
        // The list is read in onAttach, which runs before onCreateView, so the adapter gets it at
        // construction.
        if (arguments != null && arguments.getSerializable(ARG_KEY_CHECK_LIST) != null) {
            checkedExhibits = (List<GuideExhibit>) arguments.getSerializable(ARG_KEY_CHECK_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customguide_check, container, false);
        rootView.findViewById(R.id.check_fragment_view_tv_back).setOnClickListener(new CustomGuideCheckClickListener(this, 0));
        rootView.findViewById(R.id.btn_calculate).setOnClickListener(new CustomGuideCheckClickListener(this, 1));
        rootView.findViewById(R.id.btn_delete_exhibit).setOnClickListener(new CustomGuideCheckClickListener(this, 2));
        rootView.findViewById(R.id.btn_add_exhibit).setOnClickListener(new CustomGuideCheckClickListener(this, 3));
        rootView.findViewById(R.id.btn_export).setOnClickListener(new CustomGuideExportClickListener(this));
        countText = rootView.findViewById(R.id.count_tv);
        exhibitList = rootView.findViewById(R.id.check_fragment_view_rv);
        // The adapter is made after checkedExhibits is settled, because it keeps that list object.
        exhibitList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomguideCheckAdapter(this, checkedExhibits);
        exhibitList.setAdapter(adapter);
        // This runs after countText is looked up, which updateCount needs.
        updateCount();
        return rootView;
    }

    /** The count of chosen exhibits out of the limit of 10, e.g. "3 / 10". */
    public void updateCount() {
        // The size is read at call time, so the text changes only when this method is called
        // again.
        countText.setText(checkedExhibits.size() + " / 10");
    }
}
