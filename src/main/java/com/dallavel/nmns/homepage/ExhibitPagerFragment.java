/*
 * Shows exhibits in a two-column grid and, each time the fragment starts, requests the exhibit
 * list for the building currently selected in AppDataStore. The request carries that building id,
 * a matching pe_id and pop set to "Y". Its response, typed as ExhibitListFeedback, goes to an
 * ExhibitListCallback that holds this fragment.
 */
package com.dallavel.nmns.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.network.ApiRequests;

import app.museum.ui.ExhibitListCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ExhibitPagerFragment extends Fragment{
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_exhibit_pager, null, false);
        new ArrayList<>();
        recyclerView = (RecyclerView)rootView.findViewById(R.id.exhibit_list);
        layoutManager = new GridLayoutManager(getActivity(), 2);

        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return rootView;
    }
    @Override
    public void onStart(){
        super.onStart();
        // Maps building c_id to pe_id: "2"→"5", "3"→"6", "4"→"7"; "1" and any other id use "4".
        // currentKey must be non-null, because a switch on a null String throws.
        String peId = "4";
        String cId = AppDataStore.getInstance().currentKey;
        switch (cId){
            case "2":
                peId = "5";
                break;
            case "3":
                peId = "6";
                break;
            case "4":
                peId = "7";
                break;
        }
        ApiRequests.getInstance();
        FragmentActivity activity = getActivity();
        ExhibitListCallback callback = new ExhibitListCallback(this);
        HashMap params = a_2.l("c_id", cId, "pop", "Y");
        // pe_id is added to the map after c_id and pop; for currentKey "3" the request carries
        // c_id "3", pop "Y" and pe_id "6".
        params.put("pe_id", peId);
        // Results reach the fragment only through the callback, since sendRequest returns nothing
        // used here.
        ApiRequestManager.getInstance().sendRequest(activity, "https://api.sample-host.example/api/get_exh", params, ExhibitListFeedback.class, 25000, callback);
    }
    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
