/*
 * Presents a pull-to-refresh vertical list whose data comes either from a per-user cache or from a
 * refresh. onCreateView inflates the layout, titles the toolbar and prepares the RecyclerView and
 * SwipeRefreshLayout. onStart then attaches a SelectionsRefreshListener and looks up
 * AppDataStore.linkFeedbackMap by the current uuid. A miss calls the listener's refresh directly,
 * while a hit passes the cached LinkData array to a DelayedAction run on the UI thread.
 */
package com.dallavel.nmns.drawer.selections;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.i_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.selections.GetLinkFeedback;
import com.dallavel.nmns.model.selections.LinkData;
import com.dallavel.nmns.view.DelayedAction;
import com.dallavel.nmns.view.KeyUpListener;

import selections.SelectionsRefreshListener;

import java.util.HashMap;

public class SelectionsAppFragment extends Fragment implements KeyUpListener {

    /**
     * view, recyclerView and swipeRefreshLayout are assigned in onCreateView and read in onStart,
     * so onStart relies on onCreateView having run first.
     */
    public View view;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Context context;
    public boolean refreshing = false;

    public SelectionsAppFragment() {

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_selection, null, false);

            Toolbar toolbar = view.findViewById(R.id.fragment_selection_toolbar);
            TextView toolbarText = toolbar.findViewById(R.id.toolbar_title);
            toolbarText.setText(R.string.selection_title);
            View toolbarLeft = toolbar.findViewById(R.id.nav_button_frame);
            toolbarLeft.setOnClickListener(new i_2(this, 25));

            final LinearLayoutManager gridLayoutMgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView = view.findViewById(R.id.fragment_selection_recyclerview);
            recyclerView.setLayoutManager(gridLayoutMgr);
            // setHasFixedSize(true) tells RecyclerView that changes to the adapter's contents do
            // not change the RecyclerView's own size, so it can skip a full relayout when items
            // change.
            recyclerView.setHasFixedSize(true);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
            recyclerView.setLayoutManager(mLayoutManager);

            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
            swipeRefreshLayout.setColorSchemeResources(R.color.nmns_orange);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new listener is built and attached on every start, replacing any earlier one, and the
        // same instance is reused below for the first load.
        final SwipeRefreshLayout.OnRefreshListener oRL = new SelectionsRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(oRL);

        AppDataStore dataStore = AppDataStore.getInstance();
        // The shared map is created lazily, so the lookup below never runs on null.
        if (dataStore.linkFeedbackMap == null) {
            dataStore.linkFeedbackMap = new HashMap<String, GetLinkFeedback>();
        }
        GetLinkFeedback feedbackMap = dataStore.linkFeedbackMap.get(dataStore.uuid);
        // When nothing is cached for the current uuid, onRefresh is called directly, the same path
        // a pull-to-refresh gesture takes.
        if (feedbackMap == null) {
            oRL.onRefresh();
        }
        else {
            LinkData[] extra = feedbackMap.getData();
            // getActivity() returns null once the fragment is detached, and the cached data is
            // then not shown.
            if (this.getActivity() != null) {
                this.getActivity().runOnUiThread(new DelayedAction(4, this, extra));
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back pops the fragment back stack and returns true to consume the key; any other key
        // returns false so the caller can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
