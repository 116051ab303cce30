/*
 * Click handler for several navigation screens, with kind choosing the action and the stored
 * fragment cast to the type that kind expects. Kinds 0 to 3 need a LocatedNaviFragment and any
 * other kind needs a PoiListFragment, so a mismatched pair fails with a ClassCastException at
 * click time. The actions locate the user, leave navigation, open an AR scene for the current
 * exhibit, show a language menu, or pop the back stack.
 */
package com.dallavel.nmns.located_navi;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

public final class NaviClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public NaviClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                LocatedNaviFragment fragment_target = (LocatedNaviFragment) fragment;
                fragment_target.locateUser();
                fragment_target.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            }
            case 1: {
                LocatedNaviFragment fragment_target = (LocatedNaviFragment) fragment;
                // The warning appears only when showRouteWarning is set and either location is
                // disabled, or indoor mode is on while the data manager's locationMode is not 1;
                // && binds tighter than ||, so isIndoorMode pairs only with the locationMode test.
                // Navigation is exited in every case.
                if (fragment_target.showRouteWarning && (!fragment_target.isLocationEnabled || fragment_target.isIndoorMode && com.dallavel.nmns.manager.MuseumDataManager.getInstance().locationMode != 1)) {
                    com.google.gson.internal.d_2.f().p(fragment_target.getActivity(), R.string.location_not_enabled);
                }

                fragment_target.exitNavigation();
                break;
            }
            case 2: {
                LocatedNaviFragment fragment_target = (LocatedNaviFragment) fragment;
                // AR scenes need API level 24 (VERSION_CODES.N) or later; older devices get a
                // toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Only the first exhibit of the current POI decides the scene: arc_id 1 opens
                    // the undersea activity, 2 opens the oviraptor one, and any other value does
                    // nothing.
                    Exhibit exhibit = fragment_target.currentPoi.getExhibits()[0];
                    if (exhibit.getArc_id() == 1) {
                        fragment_target.startActivity(new Intent(fragment_target.getActivity(), UnderSeaARActivity.class));
                    } else if (exhibit.getArc_id() == 2) {
                        fragment_target.startActivity(new Intent(fragment_target.getActivity(), OviraptorARActivity.class));
                    }
                } else {
                    Toast.makeText(fragment_target.getActivity(), fragment_target.getString(R.string.ar_not_supported_lt_24), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                LocatedNaviFragment fragment_target = (LocatedNaviFragment) fragment;
                // Any exception while building or showing the menu is printed and swallowed, so
                // the click then has no effect.
                try {
                    PopupMenu popupMenu = new PopupMenu(fragment_target.getContext(), fragment_target.languageButton);
                    popupMenu.getMenuInflater().inflate(2131623937, popupMenu.getMenu());
                    POI poi = fragment_target.currentPoi;
                    // Without a POI or with no exhibits, every language entry stays visible.
                    if (poi != null && poi.getExhibits() != null && fragment_target.currentPoi.getExhibits().length > 0) {
                        Exhibit exhibit = fragment_target.currentPoi.getExhibits()[0];
                        // hide the languages the exhibit has no title in
                        if (exhibit.getTitleZh() == null || exhibit.getTitleZh().isEmpty()) {
                            popupMenu.getMenu().findItem(2131298294).setVisible(false);
                        }
                        if (exhibit.getTitleEn() == null || exhibit.getTitleEn().isEmpty()) {
                            popupMenu.getMenu().findItem(2131296854).setVisible(false);
                        }
                        if (exhibit.getTitleJp() == null || exhibit.getTitleJp().isEmpty()) {
                            popupMenu.getMenu().findItem(2131297287).setVisible(false);
                        }
                        if (exhibit.getTitleTwt() == null || exhibit.getTitleTwt().isEmpty()) {
                            popupMenu.getMenu().findItem(2131298296).setVisible(false);
                        }
                        if (exhibit.getTitleHak() == null || exhibit.getTitleHak().isEmpty()) {
                            popupMenu.getMenu().findItem(2131297097).setVisible(false);
                        }
                    }
                    // The chosen entry is handled by LanguageMenuListener, which is given the
                    // fragment.
                    popupMenu.setOnMenuItemClickListener(new LanguageMenuListener(fragment_target));
                    popupMenu.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // The pop is skipped when the fragment has no activity, that is, when it is not
                // attached.
                Fragment fragment_target = (PoiListFragment) fragment;
                if (fragment_target.getActivity() != null) {
                    fragment_target.getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            }
        }
    }
}
