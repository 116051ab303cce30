/*
 * Loads the missions of the museum in MuseumDataManager.currentKey into a vertical RecyclerView.
 * loadMissions resolves the user id from the login info, shows the progress view and sends a
 * signed GET with type, u_id and c_id. ApiCallback receives this fragment and the museum id. A
 * request goes out on every view creation, and again when the fragment is shown after needsRefresh
 * was set.
 */
package com.dallavel.nmns.mission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.ApiCallback;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.mission.model.Mission;
import com.dallavel.nmns.mission.model.MissionFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the mission list of the current museum, page 0 of the mission tab. The answer comes back
 * through ApiCallback with code 25, which fills missionList and the adapter and posts
 * MissionListUpdateRunnable.
 */
public class MissionListFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Initialised empty so it is never null before the first answer.
     */
    public ArrayList<Mission> missionList = new ArrayList<>();
    public MissionAdapter adapter;
    public MissionFeedback feedback;
    public String userId;
    /**
     * Only onHiddenChanged reads it, and it clears it after reloading.
     */
    public boolean needsRefresh = false;
    public boolean isLoad = false;

    public MissionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.missions_list, null, false);
        recyclerView = rootView.findViewById(R.id.mission_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each view creation sends a fresh request.
        loadMissions();
        return rootView;
    }

    /** A user who is not logged in is sent as u_id "-1". */
    public final void loadMissions() {
        UserLoginInfo account = UserLoginManager.getInstance().getLoginInfo(getActivity());
        // A login without a server token counts as logged out, so u_id is "-1" in that case too.
        if (account != null && !TextUtils.isEmpty(account.getServerLoginToken())) {
            userId = account.getId();
        } else {
            userId = "-1";
        }
        // rootView is null if loadMissions runs before onCreateView; the request still goes out
        // and only the progress view is skipped.
        if (rootView != null) {
            rootView.findViewById(R.id.dialog_progress).setVisibility(View.VISIBLE);
        }
        // The same museumId is sent as c_id and kept by ApiCallback, so both refer to one museum
        // even if currentKey changes before the answer.
        String museumId = MuseumDataManager.getInstance().currentKey;
        FragmentActivity activity = getActivity();
        ApiCallback callback = new ApiCallback(this, 25, museumId, false);
        HashMap params = com.google.android.gms.internal.mlkit_common.a_2.l("type", "mission", "u_id", userId);
        params.put("c_id", museumId);
        ApiRequestManager.getTagInstance().sendSignedGet(activity, 0, "https://museum-api.example/api/get_mission", params, MissionFeedback.class, 25000, callback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared as soon as loadMissions sends the request, so a failed answer does
        // not raise it again.
        if (!hidden && needsRefresh) {
            loadMissions();
            needsRefresh = false;
        }
    }
}
