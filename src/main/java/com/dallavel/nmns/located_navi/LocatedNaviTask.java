/*
 * Runs one of five small actions chosen by kind, casting target to a different type in each case.
 * The actions rebuild a floor list, put a fragment into recenter mode, reset a button image, and
 * record a POI visit in the local database.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.db.POIDao;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.POI;

public final class LocatedNaviTask implements Runnable {
    /**
     * Sets both the branch and the cast applied to target. A target of the wrong type for its kind
     * fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public LocatedNaviTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LatLng latLng = BrightStoneMapFragment.DEFAULT_CENTER;
                ((BrightStoneMapFragment) obj).buildFloorList();
                return;
            case 1:
                LocatedNaviFragment locatedNaviFragment = ((LocatedNaviClickListener) obj).fragment;
                // Leaves route mode and marks the fragment as recentering.
                locatedNaviFragment.isRecentering = true;
                locatedNaviFragment.isRouteMode = false;
                return;
            case 2:
                ((CameraMoveStartListener) obj).fragment.lockButton.setImageResource(2131230968);
                return;
            case 3:
                AppDatabase.Companion companion = AppDatabase.Companion;
                // Without a database, nothing is recorded.
                if (companion.getDb() != null) {
                    String currentKey = MuseumDataManager.getInstance().currentKey;
                    POIDao poiModel = companion.getDb().getPOIModel();
                    POI poi = (POI) obj;
                    // Keeps one row per current key and POI id. A hit only refreshes its
                    // timestamp, so repeat visits add no rows, and a miss inserts a new row tagged
                    // with the current key.
                    com.dallavel.nmns.db.POI itemByCidAndKey = poiModel.getItemByCidAndKey(currentKey, poi.getId());
                    if (itemByCidAndKey != null) {
                        itemByCidAndKey.setTimestamp(System.currentTimeMillis());
                        poiModel.update(itemByCidAndKey);
                        return;
                    }
                    com.dallavel.nmns.db.POI newPoi = com.dallavel.nmns.db.POI.Companion.toNewPOI(poi);
                    newPoi.setC_id(currentKey);
                    newPoi.setTimestamp(System.currentTimeMillis());
                    poiModel.insert(newPoi);
                    return;
                }
                return;
            // Every kind outside 0 to 3 lands here and expects a SecMapsCameraMoveListener.
            default:
                ((SecMapsCameraMoveListener) obj).fragment.locationIcon.setImageResource(2131230968);
                return;
        }
    }
}
