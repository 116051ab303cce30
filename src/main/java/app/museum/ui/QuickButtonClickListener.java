/*
 * Click handler for a home-page quick button. The slot picks one QuickButton from the shared list,
 * the main tab activity handles that button's page index, and then the button's sendGA is called.
 */
package app.museum.ui;

import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.network.retrofit.beans.QuickButton;

import java.util.List;

public final class QuickButtonClickListener implements View.OnClickListener {
    public final int slot;
    public final HomePageFragment fragment;
    /**
     * A raw list of QuickButton objects. Each slot reads a fixed index up to 7, so a list too
     * short for a slot's index throws when that slot is clicked.
     */
    public final List buttons;

    public QuickButtonClickListener(HomePageFragment homePageFragment, List list, int i) {
        this.slot = i;
        this.fragment = homePageFragment;
        this.buttons = list;
    }

    @Override
    public final void onClick(View view) {
        int pageIndex;
        List list = this.buttons;
        // Slots are offset by two: slots 0 to 5 read indexes 2 to 7, slot 6 reads index 0, and any
        // other slot reads index 1. For example, slot 3 opens the page of the button at index 5.
        switch (this.slot) {
            case 0:
                // The page is handled before the event is sent, so if handleAction throws, sendGA
                // is skipped.
                pageIndex = ((QuickButton) list.get(2)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(2)).sendGA();
                return;
            case 1:
                pageIndex = ((QuickButton) list.get(3)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(3)).sendGA();
                return;
            case 2:
                pageIndex = ((QuickButton) list.get(4)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(4)).sendGA();
                return;
            case 3:
                pageIndex = ((QuickButton) list.get(5)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(5)).sendGA();
                return;
            case 4:
                pageIndex = ((QuickButton) list.get(6)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(6)).sendGA();
                return;
            case 5:
                pageIndex = ((QuickButton) list.get(7)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(7)).sendGA();
                return;
            case 6:
                pageIndex = ((QuickButton) list.get(0)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(0)).sendGA();
                return;
            default:
                pageIndex = ((QuickButton) list.get(1)).getOpenPageIndex();
                ((MainTabActivity) fragment.getActivity()).handleAction(pageIndex);
                ((QuickButton) list.get(1)).sendGA();
                return;
        }
    }
}
