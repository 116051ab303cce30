/*
 * The fragment lists rewards in a RecyclerView and fetches them from the server. It registers on
 * the default EventBus in onCreate and unregisters in onDestroy. It loads rewards every time its
 * view is created, and again when a login change arrives as event code 43. loadRewards sends a
 * signed GET built from the user id, or "-1" when logged out, and the current museum key. The
 * reply is parsed as RewardFeedback and handled by an ApiCallback with code 28. If a login change
 * arrives while no activity is attached, needsRefresh holds the reload until onHiddenChanged
 * reports that the fragment is shown.
 */
package com.dallavel.nmns.mission;

import android.location.Location;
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
import com.dallavel.nmns.mission.model.RewardFeedback;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardListFragment extends Fragment {
    /**
     * getClass gives the runtime class, so each subclass gets its own name here.
     */
    public final String TAG = getClass().getName();
    public EventBus eventBus;
    public RecyclerView recyclerView;
    public View rootView;
    public ArrayList items = new ArrayList<>();
    public String userId;

    public ArrayList rewards = new ArrayList<>();
    public RewardListAdapter adapter;
    public RewardFeedback feedback;
    public boolean pendingRefresh = false;
    /**
     * This flag is set when a login change arrives without an activity. It is cleared once
     * onHiddenChanged sends the held-back request.
     */
    public boolean needsRefresh = false;
    public boolean isLoad = false;

    public RewardListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps a bus that was set before. EventBus throws when the same subscriber
        // registers twice, so each register here must be paired with the unregister in onDestroy.
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the XML root's layout params are not
        // resolved against the container.
        rootView = inflater.inflate(R.layout.rewards_list, null, false);

        // The list is replaced on every view creation, so entries from an earlier view do not
        // carry over.
        rewards = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.reward_list_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        loadRewards();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        Location location = null;
        switch (event.code) {
            case 27:
                // 位置更新
                location = (Location) event.payload;
                break;
            case 43:
                // 登入狀態變更
                UserLoginInfo account = UserLoginManager.getInstance().getLoginInfo(getActivity());
                if (account != null && !TextUtils.isEmpty(account.getServerLoginToken())) {
                    userId = account.getId();
                } else {
                    // On logout the field becomes "" here, but loadRewards reads the login again
                    // and sends "-1".
                    userId = "";
                }
                // The page is never hidden while it shows (the pager and the tabs attach and detach
                // it), so the rewards of the new user are asked at once while it is attached.
                if (getActivity() != null) {
                    loadRewards();
                } else {
                    needsRefresh = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }


    public final void loadRewards() {
        UserLoginInfo account = UserLoginManager.getInstance().getLoginInfo(getActivity());
        if (account != null && !TextUtils.isEmpty(account.getServerLoginToken())) {
            userId = account.getId();
        } else {
            userId = "-1";
        }

        String museumId = MuseumDataManager.getInstance().currentKey;

        ApiRequests.getInstance();
        FragmentActivity activity = getActivity();
        // The museum key goes both into the request and into the callback, under code 28.
        ApiCallback callback = new ApiCallback(this, 28, museumId, false);
        HashMap params = com.google.android.gms.internal.mlkit_common.a_2.l("type", "reward", "u_id", userId);
        params.put("c_id", museumId);
        // The timeout is 25000 ms, and the reply is parsed as RewardFeedback.
        ApiRequestManager.getTagInstance().sendSignedGet(activity, 0, "https://museum-api.example/api/get_mission", params, RewardFeedback.class, 25000, callback);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reload runs only if the fragment is shown after a login change was held back. The flag
        // is cleared right after the request is sent.
        if (!hidden && needsRefresh) {
            // 現在可見了，執行延遲的更新
            loadRewards();
            needsRefresh = false;
        }
    }

}
