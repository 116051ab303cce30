/*
 * Runnable for the POI search screen that does one of three jobs, chosen by kind. Kind 0 reads the
 * stored POIs for the data manager's current key from AppDatabase, converts them to building POI
 * models and posts a PoiListUpdater to the main looper. Kind 1 shows the progress bar and any
 * other kind hides it. Kinds other than 0 touch views directly, so they must run on the main
 * thread, while kind 0 reaches the UI only through its posted updater.
 */
package com.dallavel.nmns.located_navi;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.db.POI;

import java.util.List;

public final class PoiLoadTask implements Runnable {
    public final int kind;
    public final PoiSearchFragment fragment;

    public PoiLoadTask(PoiSearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PoiSearchFragment fragment_target = fragment;
                AppDatabase.Companion companion = AppDatabase.Companion;
                AppDatabase db = null;
                // If there is no database instance, nothing is loaded or posted.
                if (companion.getDb() != null) {
                    AppDatabase database = AppDatabase.Companion.getDb();
                    if (database != null) {
                        db = database;
                    }

                    String currentKey = com.dallavel.nmns.manager.MuseumDataManager.getInstance().currentKey;
                    List<POI> dbPois = db.getPOIModel().getAllByCid(currentKey);
                    // A null or empty result posts nothing, so no list update is made.
                    if (dbPois != null && !dbPois.isEmpty()) {
                        POI.Companion poiCompanion = POI.Companion;
                        List<com.dallavel.nmns.model.building.POI> poiList = poiCompanion.toOriginPOIList(dbPois);
                        (new Handler(Looper.getMainLooper())).post(new PoiListUpdater(fragment_target, poiList, 0));
                    }
                }
                break;
            }
            case 1: {
                fragment.getView().findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                break;
            }
            default: {
                fragment.getView().findViewById(R.id.progress_bar).setVisibility(View.GONE);
                break;
            }
        }
    }
}
