package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

import com.dallavel.nmns.manager.MuseumDataManager;
import poi.PoiItem;

import java.util.Iterator;
import java.util.List;

/**
 * After the camera settles, selectedFloorId is reset to "-1" once a marker with that id is found.
 * "-1" means nothing is selected, and the list scan is skipped.
 */
public final class BrightStoneCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final BrightStoneMapFragment fragment;
    public BrightStoneCameraIdleListener(BrightStoneMapFragment brightStoneMapFragment) {
        this.fragment = brightStoneMapFragment;
    }
    @Override
    public final void onCameraIdle() {
        if (!this.fragment.selectedFloorId.equals("-1")) {
            Iterator<PoiItem> it = ((List<PoiItem>) MuseumDataManager.getInstance().getListByKey(null)).iterator();
            while (it.hasNext()) {
                if (it.next().poi.getId().equals("" + this.fragment.selectedFloorId)) {
                    this.fragment.getClass();
                    this.fragment.selectedFloorId = "-1";
                }
            }
        }
        this.fragment.getClass();
    }
}
