/*
 * Click handler chosen by mode: mode 0 asks the main tab activity to handle action 40, and every
 * other mode passes the activity to a helper call.
 */
package app.museum.ui;

import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.homepage.HomePageFragment;

public final class HomePageClickListener implements View.OnClickListener {
    public final int mode;
    public final HomePageFragment fragment;

    public HomePageClickListener(HomePageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // HomePageUpdateTask attaches mode 1 to the open-time view.
        switch (mode) {
            case 0:
                ((MainTabActivity) fragment.getActivity()).handleAction(40);
                return;
            default:
                com.google.gson.internal.d_2.f().y(fragment.getActivity());
                return;
        }
    }
}
