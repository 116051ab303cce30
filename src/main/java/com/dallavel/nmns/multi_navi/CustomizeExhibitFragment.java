/*
 * Shows one floor's exhibits. The floor object travels in the fragment arguments, onAttach
 * flattens its halls into one exhibits array, and onCreateView hands that array to a vertical
 * list, showing the message view only when the array is empty. The lifecycle runs onAttach before
 * onCreateView, so the list always sees the filled array.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.CustomGuideHall;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One floor's page of the customize navigation: the exhibits of every hall of the floor.
 */
public class CustomizeExhibitFragment extends Fragment {

    public static final String ARG_KEY_FLOOR = "arg_key_customize_floor";

    public Context context;
    /**
     * Starts empty so onCreateView never meets null, even when no floor arrives.
     */
    public GuideExhibit[] exhibits = new GuideExhibit[0];

    public static CustomizeExhibitFragment newInstance(CustomGuideCategory floor) {
        CustomizeExhibitFragment fragment = new CustomizeExhibitFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable under the key onAttach reads, so the floor comes back with the
        // arguments when the fragment is recreated.
        bundle.putSerializable(ARG_KEY_FLOOR, floor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        CustomGuideCategory floor = getArguments() == null ? null : (CustomGuideCategory) getArguments().getSerializable(ARG_KEY_FLOOR);
        ArrayList<GuideExhibit> list = new ArrayList<>();
        // A null floor, hall list or exhibit array adds nothing. For example, halls holding 2,
        // null and 3 exhibits give 5 entries in hall order.
        if (floor != null && floor.getHall() != null) {
            for (CustomGuideHall hall : floor.getHall()) {
                if (hall.getExh() != null) {
                    Collections.addAll(list, hall.getExh());
                }
            }
        }
        // Rebuilt from a fresh list on each attach, so a second attach does not duplicate entries.
        exhibits = list.toArray(new GuideExhibit[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customize_exhibit, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.customize_exhibit_fragment_view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CustomizeExhibitAdapter(this, exhibits));
        view.findViewById(R.id.customize_exhibit_fragment_view_tv_msg).setVisibility(exhibits.length == 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
