/*
 * Applies one of several GroupMap updates, chosen by an action code fixed at construction, and
 * reads the map from the holder's target at run time. Code 0 sets the sheet title and the route
 * button to the recalculate text, and code 1 sets both to the arrived text. Code 2 or any other
 * value sends a Back key-up with a null event to the map's onKeyUp.
 */
package app.group.listeners;

import android.view.KeyEvent;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;

public final class GroupMapTask implements Runnable {
    public final int action;
    public final MultiTaskRunnable2 holder;

    public GroupMapTask(MultiTaskRunnable2 holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                GroupMap groupMapFragment = (GroupMap) holder.target;


                groupMapFragment.sheetTitleView.setText(R.string.recalculate);
                groupMapFragment.startRouteButton.setText(R.string.recalculate);
                break;
            }
            case 1: {
                GroupMap groupMapFragment = (GroupMap) holder.target;


                groupMapFragment.sheetTitleView.setText(R.string.arrived);
                groupMapFragment.startRouteButton.setText(R.string.arrived);
                break;
            }
            case 2:
                ((GroupMap) holder.target).onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
            default:
                ((GroupMap) holder.target).onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
        }
    }
}
