package com.dallavel.nmns.multi_navi;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.building.Exhibit;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Answer of the exhibit list a customized theme guide is built from: every exhibit is kept by id
 * (the map attachExhibits reads the guide's exhibit ids from) and the list goes to the model.
 */
public final class ThemeGuideLoadCallback implements ResponseCallback {
    public final CustomizeThemeGuideViewModel viewModel;

    public ThemeGuideLoadCallback(CustomizeThemeGuideViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess2(Object result) {
        Exhibit[] exhibits = ((ExhibitListFeedback) result).getData();
        if (exhibits == null) {
            exhibits = new Exhibit[0];
        }
        for (Exhibit exhibit : exhibits) {
            ExhibitListFeedback.exhibitMap.put(exhibit.geteId(), exhibit);
        }
        viewModel.getExhibitList().postValue(new ArrayList<>(Arrays.asList(exhibits)));
    }

    /** A failed load posts an empty list, so the guide screen stops waiting for it. */
    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        viewModel.getExhibitList().postValue(new ArrayList<>());
    }
}
