/*
 * Kind 0 pops the back stack. Any other kind finds the theme guide whose title equals the
 * fragment's guide, marks it as a theme-guide visit, opens a ModelGuideMapFragment for it with a
 * computed touch point, and logs a guide event. Candidates come from MuseumDataManager's shared
 * guide array, so the mode change is made on that shared object.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class ThemeGuideClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeDetailFragment fragment;

    public ThemeGuideClickListener(ThemeDetailFragment themeDetailFragment, int i) {
        this.kind = i;
        this.fragment = themeDetailFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                MuseumDataManager.getInstance().getBuildingUuid();
                ThemeGuide themeGuide = null;
                ThemeGuide[] themeGuides = MuseumDataManager.getInstance().getThemeGuides();
                if (themeGuides != null) {
                    int length = themeGuides.length;
                    int i = 0;
                    // The scan never stops early; if several titles match, each is set to
                    // THEME_GUIDE and the last match is the one opened.
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        ThemeGuide themeGuide2 = themeGuides[i];
                        if (themeGuide2 != null && this.fragment.guide != null && themeGuide2.getTitle().equals(this.fragment.guide.getTitle())) {
                            themeGuide2.setGuideMode(VisitType.THEME_GUIDE);
                            themeGuide = themeGuide2;
                        }
                        i++;
                    }
                    // Without a matching title, nothing is opened or logged.
                    if (themeGuide != null) {
                        Toolbar toolbar = (Toolbar) this.fragment.view.findViewById(R.id.toolbar);
                        float y = this.fragment.view.findViewById(R.id.header_image).getY();
                        // The x coordinate is the screen's horizontal centre, and y is the clicked
                        // view's centre shifted by the header image's y. For example, width 1080,
                        // view y 400, height 100 and header y -50 give "540,400".
                        int i2 = this.fragment.screenWidth / 2;
                        String obj = i2 + "," + ((int) (view.getY() + y + ((float) (view.getMeasuredHeight() / 2))));
                        // Without an activity no map opens, but the event below is still logged.
                        if (this.fragment.getActivity() != null) {
                            ((MainTabActivity) this.fragment.getActivity()).addFragment(ModelGuideMapFragment.newInstance(themeGuide, this.fragment.getString(R.string.theme_guide_map_title), obj));
                        }
                        // The event key comes from MarkerFactory, built from the guide and the
                        // "themeguide_guide_" prefix.
                        UserBehaviorLogger.reportEvent(4, 0, MarkerFactory.buildGuideKey(this.fragment.guide, new StringBuilder("themeguide_guide_")), "參觀導覽/主題導覽", "導覽", null, "參觀中");
                    }
                }
                return;
        }
    }
}
