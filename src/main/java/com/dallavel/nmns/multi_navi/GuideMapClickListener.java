/*
 * Click listener for the guide map screen, whose kind selects the action. Kinds 0 and 1 both pop
 * the back stack. Kind 2 opens a POI list overlay for the fragment's theme guide, and any other
 * kind toggles the floor picker.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dallavel.nmns.R;

public final class GuideMapClickListener implements View.OnClickListener {
    public final GuideMapFragment fragment;
    public final int kind;

    public GuideMapClickListener(GuideMapFragment guideMapFragment, int i) {
        this.kind = i;
        this.fragment = guideMapFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 1:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 2:
                // The list screen is titled with whatever the map's action bar currently shows.
                String charSequence = ((TextView) this.fragment.rootView.findViewById(R.id.guide_map_fragment_view_map_content).findViewById(R.id.map_content_view_tv_action_bar_title)).getText().toString();
                // The anchor is the view's left edge at its vertical centre; for example, x 20, y
                // 300 and height 48 give "20.0,324.0".
                String str = "" + view.getX() + "," + (view.getY() + ((float) (view.getMeasuredHeight() / 2)));
                new GuideMapPoiListFragment();
                FragmentTransaction beginTransaction = this.fragment.getFragmentManager().beginTransaction();
                beginTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_fade_out);
                // commitAllowingStateLoss lets the overlay be added after state is saved, but the
                // change can be lost if the activity is later restored.
                beginTransaction.add((int) R.id.content, GuideMapPoiListFragment.newInstance(this.fragment.themeGuide, charSequence, str), "GuideMapPoiListFragment").addToBackStack(null).commitAllowingStateLoss();
                return;
            default:
                // isShown also requires every ancestor to be visible, so a hidden parent makes
                // this set VISIBLE.
                this.fragment.floorLayout.setVisibility(this.fragment.floorLayout.isShown() ? View.GONE : View.VISIBLE);
                return;
        }
    }
}
