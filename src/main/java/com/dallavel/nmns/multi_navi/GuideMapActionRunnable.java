/*
 * Runs one of five actions on a ModelGuideMapFragment chosen by mode, so one Runnable type can be
 * posted for different map updates. Mode 0 and the default both redraw the theme guide's visit
 * path for its guide mode and theme id and differ only in the third argument, false versus true.
 * Mode 1 presses hideButton, mode 2 selects index 0, and mode 3 draws every stored visit path.
 */
package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class GuideMapActionRunnable implements Runnable {
    public final ModelGuideMapFragment fragment;
    public final int mode;

    public GuideMapActionRunnable(ModelGuideMapFragment modelGuideMapFragment, int i) {
        this.mode = i;
        this.fragment = modelGuideMapFragment;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                ModelGuideMapFragment modelGuideMapFragment = this.fragment;
                int i = ModelGuideMapFragment.DEFAULT_INDEX;
                // Concatenation with an empty string turns the theme id into the String that
                // showVisitPath takes.
                String str = "" + modelGuideMapFragment.themeGuide.getThemeId();
                modelGuideMapFragment.showVisitPath(modelGuideMapFragment.themeGuide.getGuideMode(), str, false, false);
                return;
            case 1:
                // callOnClick runs the button's click listener directly, without the sound and
                // accessibility event that performClick adds.
                this.fragment.hideButton.callOnClick();
                return;
            case 2:
                ModelGuideMapFragment modelGuideMapFragment2 = this.fragment;
                int i2 = ModelGuideMapFragment.DEFAULT_INDEX;
                modelGuideMapFragment2.selectIndex(0);
                return;
            case 3:
                ModelGuideMapFragment modelGuideMapFragment3 = this.fragment;
                // visitMap holds a list of id strings per VisitType; every pair is drawn with the
                // fourth argument true, unlike the single-path modes.
                Iterator<VisitType> it = ((Set<VisitType>) modelGuideMapFragment3.visitMap.keySet()).iterator();
                while (it.hasNext()) {
                    VisitType next = it.next();
                    Iterator<String> it2 = ((ArrayList<String>) modelGuideMapFragment3.visitMap.get(next)).iterator();
                    while (it2.hasNext()) {
                        modelGuideMapFragment3.showVisitPath(next, it2.next(), false, true);
                    }
                }
                return;
            default:
                ModelGuideMapFragment modelGuideMapFragment4 = this.fragment;
                int i3 = ModelGuideMapFragment.DEFAULT_INDEX;
                String str2 = "" + modelGuideMapFragment4.themeGuide.getThemeId();
                modelGuideMapFragment4.showVisitPath(modelGuideMapFragment4.themeGuide.getGuideMode(), str2, true, false);
                return;
        }
    }
}
