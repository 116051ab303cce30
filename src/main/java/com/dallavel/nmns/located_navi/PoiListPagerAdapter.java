/*
 * ViewPager adapter that builds one page per child of the fragment's category group. Each page is
 * a vertical list of POIs from one category of the fragment's building and plan. Positions 0 to 4
 * load from five MuseumDataManager category queries, and any higher position gets an empty list.
 * Lists are ordered nearest first when the fragment holds a location. Each page stores its
 * position in its tag, which notifyDataSetChanged uses to reload every live page in place instead
 * of recreating it.
 */
package com.dallavel.nmns.located_navi;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.POI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;


public final class PoiListPagerAdapter extends PagerAdapter {

    public final PoiListFragment fragment;

    /**
     * Every live page, in creation order; notifyDataSetChanged reloads each by the position stored
     * in its tag, and destroyItem removes destroyed pages.
     */
    public final ArrayList pageViews = new ArrayList();

    public PoiListPagerAdapter(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page from pageViews as well keeps notifyDataSetChanged from refreshing a
        // page that is no longer attached.
        container.removeView((View) object);
        this.pageViews.remove(object);
    }

    @Override
    public final int getCount() {
        // Any child beyond the fifth yields a page with no query, which shows the empty text.
        return this.fragment.categoryGroup.getChildCount();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PoiListFragment fragment = this.fragment;
        // The loading overlay shown here is hidden again before this method returns, because the
        // whole page is built synchronously.
        fragment.rootView.findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
        new ViewGroup.LayoutParams(-1, -2);
        ConstraintLayout pageView = (ConstraintLayout) LayoutInflater.from(fragment.getContext()).inflate(R.layout.poi_list_page_layout, null);
        RecyclerView poiList = pageView.findViewById(R.id.poiList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), RecyclerView.VERTICAL, false);
        poiList.setHasFixedSize(true);
        poiList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(fragment.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(fragment.getContext(), R.color.colorLightGrey)));
        decoration.setDrawable(ContextCompat.getDrawable(fragment.getContext(), R.drawable.divider_horizontal));
        poiList.addItemDecoration(decoration);
        poiList.setItemAnimator(new DefaultItemAnimator());
        // Starting from an empty list means a position with no case gives an empty page, not a
        // null list.
        ArrayList pois = new ArrayList();
        switch (position) {
            case 0:
                pois = MuseumDataManager.getInstance().getPoisOfCategory87(fragment.getActivity(), fragment.buildingId, fragment.planId);
                break;
            case 1:
                pois = MuseumDataManager.getInstance().getPoisOfCategory88(fragment.getActivity(), fragment.buildingId, fragment.planId);
                break;
            case 2:
                pois = MuseumDataManager.getInstance().getPoisOfCategory89(fragment.getActivity(), fragment.buildingId, fragment.planId);
                break;
            case 3:
                pois = MuseumDataManager.getInstance().getPoisOfCategory90(fragment.getActivity(), fragment.buildingId, fragment.planId);
                break;
            case 4:
                pois = MuseumDataManager.getInstance().getPoisOfCategory91(fragment.getActivity(), fragment.buildingId, fragment.planId);
        }
        // The adapter receives the sorted copy, while the empty check below uses the unsorted
        // list; both lists have the same size.
        PoiRecyclerAdapter adapter = new PoiRecyclerAdapter(fragment, sortedByDistance(pois));

        poiList.setAdapter(adapter);
        TextView emptyText = pageView.findViewById(R.id.text_empty);
        if (pois.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        fragment.rootView.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
        // The page is added, tagged with its position and tracked before it is returned.
        // isViewFromObject relies on the page view itself being the key object.
        container.addView((View) pageView);
        pageView.setTag(position);
        this.pageViews.add(pageView);
        return pageView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The base call lets ViewPager recheck its pages, and the loop then refills each live
        // page's existing recycler adapter.
        super.notifyDataSetChanged();

        // Each page's position is read from the tag set when it was instantiated.
        for (int index = 0; index < this.pageViews.size(); ++index) {
            ArrayList pois = new ArrayList();
            PoiListFragment fragment = this.fragment;
            ConstraintLayout pageView = (ConstraintLayout) this.pageViews.get(index);
            // Every tracked page received an Integer tag before it was added to pageViews, so this
            // unboxing never meets a missing tag.
            switch ((Integer) pageView.getTag()) {
                case 0:
                    pois = MuseumDataManager.getInstance().getPoisOfCategory87(fragment.getActivity(), fragment.buildingId, fragment.planId);
                    break;
                case 1:
                    pois = MuseumDataManager.getInstance().getPoisOfCategory88(fragment.getActivity(), fragment.buildingId, fragment.planId);
                    break;
                case 2:
                    pois = MuseumDataManager.getInstance().getPoisOfCategory89(fragment.getActivity(), fragment.buildingId, fragment.planId);
                    break;
                case 3:
                    pois = MuseumDataManager.getInstance().getPoisOfCategory90(fragment.getActivity(), fragment.buildingId, fragment.planId);
                    break;
                case 4:
                    pois = MuseumDataManager.getInstance().getPoisOfCategory91(fragment.getActivity(), fragment.buildingId, fragment.planId);
            }

            // This is the PoiRecyclerAdapter set on the page in instantiateItem; its list is
            // replaced, not rebuilt.
            PoiRecyclerAdapter adapter = (PoiRecyclerAdapter) ((RecyclerView) pageView.findViewById(R.id.poiList)).getAdapter();
            // The reloaded list is sorted by distance, nearest first, when a location is known.
            adapter.pois = sortedByDistance(pois);
            adapter.notifyDataSetChanged();
            if (pois.size() == 0) {
                // This toggles the page's own empty text.
                pageView.findViewById(R.id.text_empty).setVisibility(View.VISIBLE);
            } else {
                pageView.findViewById(R.id.text_empty).setVisibility(View.GONE);
            }
        }

    }

    /** The POIs nearest first when a location is known, else as given. */
    private ArrayList sortedByDistance(ArrayList pois) {
        // Without a location, the caller gets the same list object back, unsorted.
        if (this.fragment.location == null) {
            return pois;
        }
        // Sort the POIs by distance from the current location, nearest first
        HashMap poisByIndex = new HashMap();
        HashMap distancesByIndex = new HashMap();

        for (int index = 0; index < pois.size(); ++index) {
            POI poi = (POI) pois.get(index);
            poisByIndex.put(index, poi);
            // The user's LatLng is rebuilt from the fragment's location for every POI.
            double distance = app.util.Geometry.distance(new LatLng(this.fragment.location.getLatitude(), this.fragment.location.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
            distancesByIndex.put(index, distance);
        }

        ArrayList farthestFirst = new ArrayList();

        for (int index = 0; index < pois.size(); ++index) {
            // Any remaining distance, including 0, can be picked, so each pass takes and
            // removes exactly one remaining POI.
            double maxDistance = -1.0D;
            int farthestIndex = 0;

            // Each pass scans every remaining distance, so sorting n POIs takes about n squared
            // comparisons. Because the comparison is strict, ties go to whichever key the HashMap
            // iterates first.
            for (Integer key : (Set<Integer>) distancesByIndex.keySet()) {
                int keyValue = key;
                if ((Double) distancesByIndex.get(key) > maxDistance) {
                    maxDistance = (Double) distancesByIndex.get(key);
                    farthestIndex = keyValue;
                }
            }

            // For example, distances 30, 10 and 20 are picked as 30, then 20, then 10, and each
            // picked key is removed so it cannot win again.
            farthestFirst.add((POI) poisByIndex.get(Integer.valueOf(farthestIndex)));
            distancesByIndex.remove(Integer.valueOf(farthestIndex));
        }

        ArrayList nearestFirst = new ArrayList();

        // Reversing the farthest-first list yields nearest first, so the example becomes 10, 20,
        // 30.
        for (int index = farthestFirst.size() - 1; index >= 0; --index) {
            nearestFirst.add((POI) farthestFirst.get(index));
        }
        return nearestFirst;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are their own key objects, because instantiateItem returns the view itself.
        return view == object;
    }
}
