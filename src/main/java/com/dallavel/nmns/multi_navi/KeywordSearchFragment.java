/*
 * Searches exhibits by keyword and lists the results. A search starts from the keyboard action
 * through EditorActionListener or from the search button, and both are given the input field.
 * exhibits holds the GuideExhibit objects that the result adapter is built from, and resultList is
 * the RecyclerView that shows them. EventBus codes 889 and 883 refresh each result's selected mark
 * against MuseumDataManager's eventList and rebuild the adapter at the first visible position.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeywordSearchFragment extends Fragment
{
    public Context context;
    public View rootView;

    public TextView emptyView;
    public EventBus eventBus;

    public RecyclerView resultList;

    /**
     * A raw list; onEvent casts every element to GuideExhibit, so only GuideExhibit objects may be
     * added.
     */
    public ArrayList exhibits = new ArrayList();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_keyword_search, null, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        resultList = (RecyclerView) rootView.findViewById(R.id.searchResultList);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // some layout work.
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(layoutManager);
        resultList.setItemAnimator(new DefaultItemAnimator());

        emptyView = rootView.findViewById(R.id.noResultText);

        final EditText et = (EditText) rootView.findViewById(R.id.searchInput);
        et.setOnEditorActionListener(new EditorActionListener(this, et, 1));
        ImageView btnSearch = rootView.findViewById(R.id.searchButton);
        btnSearch.setOnClickListener(new com.google.android.material.internal.i_2(et, 18));

        return rootView;
    }

    // ***********************************************************************************************
    // EventBus
    // ***********************************************************************************************
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so the result list may not exist yet when an
        // event arrives; onEvent checks for that.
        if (eventBus == null)
        {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (eventBus != null) eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message)
    {
        int code = message.code;

        // Codes 889 and 883 run the same steps; any other code is ignored.
        switch (code)
        {
            case 889:
                // Marks are reset on every result before any early exit below, so the data is
                // current even when the list is not redrawn.
                for (Object exhibitObj : this.exhibits)
                {
                    ((GuideExhibit) exhibitObj).setSelected(false);
                    List<GuideExhibit> exhibitArrayList = (List<GuideExhibit>) MuseumDataManager.getInstance().eventList;
                    for (GuideExhibit e : exhibitArrayList)
                    {
                        if (((GuideExhibit) exhibitObj).getId() == e.getId())
                        {
                            ((GuideExhibit) exhibitObj).setSelected(true);
                            break;
                        }
                    }
                }
                // Redraws only when a row is laid out and carries a tag, which is read as the
                // adapter position of the first visible row; otherwise the current adapter stays.
                if (resultList == null) break;
                if (resultList.getChildAt(0) == null) break;
                if (resultList.getChildAt(0).getTag() == null) break;
                final int topItemPosition = (int) resultList.getChildAt(0).getTag();
                // A new adapter over the same list makes the rows show the new marks, and
                // scrolling afterwards returns to the row that was on top.
                resultList.setAdapter(new ExhibitListAdapter(this, this.exhibits));
                resultList.scrollToPosition(topItemPosition);
                break;
            case 883:
                for (Object exhibitObj : this.exhibits)
                {
                    ((GuideExhibit) exhibitObj).setSelected(false);
                    List<GuideExhibit> exhibitArrayList = (List<GuideExhibit>) MuseumDataManager.getInstance().eventList;
                    for (GuideExhibit e : exhibitArrayList)
                    {
                        if (((GuideExhibit) exhibitObj).getId() == e.getId())
                        {
                            ((GuideExhibit) exhibitObj).setSelected(true);
                            break;
                        }
                    }
                }
                // Same checks as for 889: no list, no laid-out row or no tag leaves the current
                // adapter in place.
                if (resultList == null) break;
                if (resultList.getChildAt(0) == null) break;
                if (resultList.getChildAt(0).getTag() == null) break;
                int topItemPosition1 = (int) resultList.getChildAt(0).getTag();
                resultList.setAdapter(new ExhibitListAdapter(this, this.exhibits));
                resultList.scrollToPosition(topItemPosition1);
        }
    }
}
