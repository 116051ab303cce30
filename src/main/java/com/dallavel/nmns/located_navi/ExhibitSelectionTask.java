/*
 * Records a visit to a POI's exhibits for one of four map fragments chosen by kind. Kind 0 is
 * LocatedNaviFragment, 1 is ModelGuideMapFragment, 2 is ModelVoiceGuideMapFragment, and any other
 * value is GroupSelectCollectionPlaceMapFragment. Each branch reads that fragment's POI and acts
 * only when it is marked as an exhibit and holds at least one Exhibit. It then builds one string
 * by appending each exhibit through MarkerFactory.appendExhibit, with commas between entries. The
 * string, visitType and flag go to the fragment's recording method, or to UserLoginManager for
 * kind 2. A fragment that does not match the kind makes the cast throw.
 */
package com.dallavel.nmns.located_navi;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;

import android.support.v4.media.a_2;

public final class ExhibitSelectionTask implements Runnable {
    public final Fragment fragment;
    /**
     * Passed unchanged to the recording call of every branch.
     */
    public final VisitType visitType;
    /**
     * Passed unchanged as the flag argument of every recording call.
     */
    public final boolean flag;
    /**
     * Selects both the fragment type to cast to and the recorder that receives the string.
     */
    public final int kind;
    
    public ExhibitSelectionTask(Fragment fragment, VisitType visitType, boolean flag, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.visitType = visitType;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        switch(kind) {
            case 0 :
                LocatedNaviFragment lf = (LocatedNaviFragment) fragment;
                if (lf.currentPoi.getIsExhibit() && lf.currentPoi.getExhibits() != null) {
                    int length = lf.currentPoi.getExhibits().length;
                }
                // The length check skips recording for an empty exhibit array, so no visit is
                // recorded with an empty string.
                if (lf.currentPoi.getIsExhibit() && lf.currentPoi.getExhibits() != null && lf.currentPoi.getExhibits().length != 0) {
                    Exhibit[] exhibitArr = lf.currentPoi.getExhibits();                    
                    String str = "";
                    for (Exhibit exhibit : exhibitArr) {
                        // The comma is added only when str already holds text, so the first entry
                        // gets no leading comma.
                        if (!TextUtils.isEmpty(str)) {
                            str = a_2.C(str, ",");
                        }
                        str = MarkerFactory.appendExhibit(exhibit, a_2.v(str));
                    }
                    // Kinds 0, 1 and the default kind pass false as the last argument of their
                    // fragment's recorder.
                    lf.setVisitTracked(visitType, str,flag, false);
                }
                return;
            case 1 :
                ModelGuideMapFragment mg = (ModelGuideMapFragment) fragment;
                if (mg.currentPoi.getIsExhibit() && mg.currentPoi.getExhibits() != null) {
                    int length = mg.currentPoi.getExhibits().length;
                }
                if (mg.currentPoi.getIsExhibit() && mg.currentPoi.getExhibits() != null && mg.currentPoi.getExhibits().length != 0) {
                    Exhibit[] exhibitArr = mg.currentPoi.getExhibits();                    
                    String str = "";
                    for (Exhibit exhibit : exhibitArr) {
                        if (!TextUtils.isEmpty(str)) {
                            str = a_2.C(str, ",");
                        }
                        str = MarkerFactory.appendExhibit(exhibit, a_2.v(str));
                    }
                    mg.recordVisit(visitType, str, flag, false);
                }
                return;
            case 2 :
                ModelVoiceGuideMapFragment mp = (ModelVoiceGuideMapFragment) fragment;
                // This kind reads lastPoi rather than currentPoi.
                if (mp.lastPoi.getIsExhibit() && mp.lastPoi.getExhibits() != null) {
                    int length = mp.lastPoi.getExhibits().length;
                }
                if (mp.lastPoi.getIsExhibit() && mp.lastPoi.getExhibits() != null && mp.lastPoi.getExhibits().length != 0) {
                    Exhibit[] exhibitArr = mp.lastPoi.getExhibits();                    
                    String str = "";
                    for (Exhibit exhibit : exhibitArr) {
                        if (!TextUtils.isEmpty(str)) {
                            str = a_2.C(str, ",");
                        }
                        str = MarkerFactory.appendExhibit(exhibit, a_2.v(str));
                    }
                    // Records through UserLoginManager with the fragment's activity, not through a
                    // method of the fragment.
                    UserLoginManager.getInstance().recordVisitHistory(mp.getActivity(), visitType, str, flag);
                }
                return;
            default:
                GroupSelectCollectionPlaceMapFragment gp = (GroupSelectCollectionPlaceMapFragment) fragment;
                // The default kind reads selectedPoi.
                if (gp.selectedPoi.getIsExhibit() && gp.selectedPoi.getExhibits() != null) {
                    int length = gp.selectedPoi.getExhibits().length;
                }
                if (gp.selectedPoi.getIsExhibit() && gp.selectedPoi.getExhibits() != null && gp.selectedPoi.getExhibits().length != 0) {
                    Exhibit[] exhibitArr = gp.selectedPoi.getExhibits();                    
                    String str = "";
                    for (Exhibit exhibit : exhibitArr) {
                        if (!TextUtils.isEmpty(str)) {
                            str = a_2.C(str, ",");
                        }
                        str = MarkerFactory.appendExhibit(exhibit, a_2.v(str));
                    }
                    gp.updateVisitRecord(visitType, str, flag, false);
                }
                return;
        }
    }
}
