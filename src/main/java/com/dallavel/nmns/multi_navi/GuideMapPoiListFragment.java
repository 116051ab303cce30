/*
 * Shows one theme guide as a screen with a toolbar title, a guide title and a scrolling list of
 * its exhibits. newInstance packs the guide, page title and touch point into the arguments bundle.
 * onCreateView reads them back the first time a view is needed and keeps the inflated view in
 * rootView so later calls reuse it. initPoiList builds the list from the guide's result exhibits
 * and runs again whenever the fragment is shown after being hidden, and the back key pops the
 * fragment back stack.
 */
package com.dallavel.nmns.multi_navi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.Locale;

public class GuideMapPoiListFragment extends Fragment implements KeyUpListener
{
    public Context context;
    public View rootView;
    public ThemeGuide themeGuide;

    /**
     * Arguments travel in a Bundle so they are still there when the fragment is recreated; the
     * keys written here must match the ones read back in onCreateView.
     */
    public static GuideMapPoiListFragment newInstance(ThemeGuide themeGuide, String pageTitle, String touchPoint)
    {
        GuideMapPoiListFragment fragment = new GuideMapPoiListFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_themeGuide_list", themeGuide);
        args.putString("PAGETITLE", pageTitle);
        args.putSerializable("TOUCH_POINT", touchPoint);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Keeps the host context so initPoiList, which runs later from onCreateView, can build the
     * list's layout manager.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @SuppressLint({"InflateParams"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The view is built only once; when the fragment comes back from the back stack the same
        // view, titles and list are returned untouched.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_guide_floor_poi_list, null, false);
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            TextView titleTV = toolbar.findViewById(R.id.toolbarTitle);
            // A missing page title falls back to a fixed string resource instead of leaving the
            // toolbar blank.
            String pageTitle = getArguments().getString("PAGETITLE", null);
            if (pageTitle != null)
            {
                titleTV.setText(pageTitle);
            }
            else
            {
                titleTV.setText(R.string.title_upload_photos);
            }

            FrameLayout mapButton = toolbar.findViewById(R.id.rightButton);
            mapButton.setOnClickListener(new com.google.android.material.internal.i_2(this, 15));

            // themeGuide must be set before initPoiList runs, because the list is built from its
            // guide result.
            themeGuide = (ThemeGuide) getArguments().getSerializable("key_themeGuide_list");
            String title_data;
            // Time guides keep their length in minutes inside the title, followed by the minute
            // unit text. Removing that unit and parsing the rest gives a total such as 150, which
            // splits into 2 hours and 30 minutes. Anything other than digits left after the unit
            // is removed makes parseInt throw.
            if (themeGuide.getGuideMode() == VisitType.TIME_GUIDE)
            {
                int time = Integer.parseInt(themeGuide.getTitle().replace(getString(R.string.min), ""));
                int h = time / 60;
                int m = time % 60;
                title_data = h + getString(R.string.hour) + " " + m + getString(R.string.min);
            }
            else
            {
                title_data = themeGuide.getTitle();
                // Other guides show the English or Japanese title when the device uses that
                // language and the title is non-empty. Chinese and every other language keep the
                // default title.
                switch (Locale.getDefault().getLanguage())
                {
                    case "zh":
                        if (themeGuide.getTitle() != null && themeGuide.getTitle().length() > 0)
                        {
                            title_data = themeGuide.getTitle();
                        }
                        break;
                    case "en":
                        if (themeGuide.getTitleEn() != null && themeGuide.getTitleEn().length() > 0)
                        {
                            title_data = themeGuide.getTitleEn();
                        }
                        break;
                    case "ja":
                        if (themeGuide.getTitleJp() != null && themeGuide.getTitleJp().length() > 0)
                        {
                            title_data = themeGuide.getTitleJp();
                        }
                        break;
                    default: break;
                }
            }
            TextView guideTitle = (TextView) rootView.findViewById(R.id.guideTitleTV);
            guideTitle.setText(title_data);

            initPoiList();
        }

        return rootView;
    }

    public void initPoiList()
    {
        RecyclerView poiList = rootView.findViewById(R.id.poiList);
        poiList.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is built on each call, so the list always reflects the guide's exhibit
        // array at that moment.
        ExhibitAdapter mAdapter = new ExhibitAdapter(this, themeGuide.getGuideResult().getEs());
        poiList.setAdapter(mAdapter);
        // The progress layout is hidden once the list has its adapter, so it does not cover the
        // rows.
        View progressLayout = rootView.findViewById(R.id.progressLayout);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Only a change to visible rebuilds the list; hiding the fragment leaves the list as it
        // is.
        if (!hidden) initPoiList();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back is consumed by popping the back stack; any other key returns false so the caller
        // can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }

        return false;
    }
}
