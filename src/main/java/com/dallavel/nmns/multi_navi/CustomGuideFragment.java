package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.task.TaskRunner;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.List;

/**
 * Custom guide: exhibits are chosen by hall or by keyword, at most 10; the next button opens the
 * check page with them.
 */
public class CustomGuideFragment extends Fragment {

    /** How many exhibits are chosen; the search pages check it against the limit of 10. */
    public static int selectedCount = 0;

    public Context mContext;
    public View rootView;
    public CustomGuideCategory[] categories;
    /** The chosen exhibits: the manager's list, which the search pages and the delete page share. */
    public List<GuideExhibit> selectedExhibits = MuseumDataManager.getInstance().eventList;
    public TextView countText;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_guide, container, false);
        View actionBar = rootView.findViewById(R.id.custom_guide_view_action_bar);
        actionBar.findViewById(R.id.custom_guide_back).setOnClickListener(new CustomGuideClickListener(this, 0));
        actionBar.findViewById(R.id.custom_guide_next).setOnClickListener(new CustomGuideClickListener(this, 1));
        countText = rootView.findViewById(R.id.custom_guide_count_tv);
        countText.setText(selectedExhibits.size() + " / 10");
        viewPager = rootView.findViewById(R.id.custom_guide_vp);
        tabLayout = rootView.findViewById(R.id.custom_guide_tl);
        tabLayout.setupWithViewPager(viewPager);
        categories = MuseumDataManager.getInstance().getCustomGuideCategories();
        // Without the halls yet, the loading view stays until the search reply refreshes the page.
        if (categories != null) {
            viewPager.setAdapter(new GuidePagerAdapter(this, getChildFragmentManager(), getActivity()));
            rootView.findViewById(R.id.custom_guide_loading).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** An exhibit checked or unchecked on a search page (code 37) is added to or removed from the choice off the UI thread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.code == 37 && getActivity() != null) {
            ((MainTabActivity) getActivity()).postToMiscThread(new TaskRunner(27, this, message));
        }
    }
}
