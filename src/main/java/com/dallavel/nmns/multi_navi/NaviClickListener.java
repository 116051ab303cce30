/*
 * Handles two kinds of click on the customize navigation screen. Mode 0 goes back by popping the
 * activity's fragment back stack; any other mode selects the tab whose TextView was clicked.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.TextView;

public final class NaviClickListener implements View.OnClickListener {

    public final CustomizeNaviFragment fragment;
    public final int mode;

    public NaviClickListener(CustomizeNaviFragment fragment,int mode) {
        this.mode=mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CustomizeNaviFragment customizeNaviFragment = this.fragment;
        if (mode==0) {
            androidx.fragment.app.FragmentManager supportFragmentManager = customizeNaviFragment.getActivity().getSupportFragmentManager();
            supportFragmentManager.popBackStack();
        } else {

            TextView textView = (TextView) view;
            // The clicked view must be a TextView tagged with an Integer tab index, or the casts
            // fail.
            int v = (Integer)view.getTag();
            customizeNaviFragment.selectTab(textView,v);
        }
    }
}
