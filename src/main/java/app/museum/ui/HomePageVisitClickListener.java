/*
 * Click handler for the home page's visit controls, chosen by action. Action 0 opens the order-now
 * link from a string resource in a view intent. Action 1 posts a MainTabTask with code 8 on the
 * activity's UI thread. Actions 2 and 3, and every other value, open the before, during and after
 * visit fragments, passing the tapped view's centre as a touch point and logging a behaviour
 * event.
 */
package app.museum.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.MainTabTask;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;
import com.dallavel.nmns.visit_bmf.AfterVisitFragment;
import com.dallavel.nmns.visit_bmf.BeforeVisitFragment;
import com.dallavel.nmns.visit_bmf.MiddleVisitFragment;

public final class HomePageVisitClickListener implements View.OnClickListener {
    public final int action;
    public final HomePageFragment fragment;

    public HomePageVisitClickListener(HomePageFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomePageFragment fragment3 = this.fragment;
        switch (this.action) {
            case 0:
                {
                    Uri uri = Uri.parse(fragment3.getString(R.string.nmnsgo_order_now));
                    // Any app that can view the parsed link handles it; startActivity throws if
                    // none can.
                    fragment3.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                }
            case 1:
                if (fragment3.getActivity() != null) {
                    MainTabActivity mainTabActivity = (MainTabActivity) fragment3.getActivity();
                    mainTabActivity.runOnUiThread(new MainTabTask(mainTabActivity, 8));
                }
                return;
            case 2:
                {
                    // View coordinates are relative to the parent, so the x positions of both
                    // enclosing layouts are added to bring the centre into the outer container's
                    // space. This holds only while the view sits directly inside ll_visitor_status
                    // and that layout sits directly inside ll_root_visitor_status.
                    float x = fragment3.rootView.findViewById(R.id.ll_visitor_status).getX();
                    float offsetX = fragment3.rootView.findViewById(R.id.ll_root_visitor_status).getX() + x;
                    // For example, a view at x 20 that is 100 wide, inside layouts at x 30 and 10,
                    // gives 20 + 40 + 50 = 110. The halving is integer division, so a width of 101
                    // also adds 50.
                    float centerX = view.getX() + offsetX + view.getMeasuredWidth() / 2;
                    float y = fragment3.rootView.findViewById(R.id.ll_visitor_status).getY();
                    float offsetY = fragment3.rootView.findViewById(R.id.ll_root_visitor_status).getY() + y;
                    // The point is float text in the form "x,y", for example "110.0,75.0".
                    String touchPoint = centerX + "," + (view.getY() + offsetY + view.getMeasuredHeight() / 2);
                    if (fragment3.getActivity() != null) {
                        MainTabActivity mainTabActivity = (MainTabActivity) fragment3.getActivity();
                        // The point travels in the fragment's arguments under TOUCH_POINT, and the
                        // tag given to replaceFragment matches the class name.
                        Fragment visitFragment = new BeforeVisitFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", touchPoint);
                        visitFragment.setArguments(bundle);
                        mainTabActivity.replaceFragment(visitFragment, "BeforeVisitFragment");
                    }
                    // The event is logged even when the activity is gone and no fragment was
                    // opened.
                    UserBehaviorLogger.reportEvent(0, 0, "pre-viewd-icon", null, "點選參觀前", null, "參觀前");
                    return;
                }
            case 3:
                {
                    // Same centre calculation as action 2, for the during-visit control.
                    float x = fragment3.rootView.findViewById(R.id.ll_visitor_status).getX();
                    float offsetX = fragment3.rootView.findViewById(R.id.ll_root_visitor_status).getX() + x;
                    float centerX = view.getX() + offsetX + view.getMeasuredWidth() / 2;
                    float y = fragment3.rootView.findViewById(R.id.ll_visitor_status).getY();
                    float offsetY = fragment3.rootView.findViewById(R.id.ll_root_visitor_status).getY() + y;
                    String touchPoint = centerX + "," + (view.getY() + offsetY + view.getMeasuredHeight() / 2);
                    if (fragment3.getActivity() != null) {
                        MainTabActivity mainTabActivity = (MainTabActivity) fragment3.getActivity();
                        Fragment visitFragment = new MiddleVisitFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", touchPoint);
                        visitFragment.setArguments(bundle);
                        mainTabActivity.replaceFragment(visitFragment, "MiddleVisitFragment");
                    }
                    UserBehaviorLogger.reportEvent(0, 0, "viewed-icon", null, "點選參觀中", null, "參觀中");
                    return;
                }
            default:
                {
                    // Every action other than 0 to 3 lands here and opens the after-visit
                    // fragment.
                    float x = fragment3.rootView.findViewById(R.id.ll_visitor_status).getX();
                    float offsetX = fragment3.rootView.findViewById(R.id.ll_root_visitor_status).getX() + x;
                    float centerX = view.getX() + offsetX + view.getMeasuredWidth() / 2;
                    float y = fragment3.rootView.findViewById(R.id.ll_visitor_status).getY();
                    float offsetY = fragment3.rootView.findViewById(R.id.ll_root_visitor_status).getY() + y;
                    String touchPoint = centerX + "," + (view.getY() + offsetY + view.getMeasuredHeight() / 2);
                    if (fragment3.getActivity() != null) {
                        MainTabActivity mainTabActivity = (MainTabActivity) fragment3.getActivity();
                        Fragment visitFragment = new AfterVisitFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", touchPoint);
                        visitFragment.setArguments(bundle);
                        mainTabActivity.replaceFragment(visitFragment, "AfterVisitFragment");
                    }
                    UserBehaviorLogger.reportEvent(0, 0, "after-viewd-icon", null, "點選參觀後", null, "參觀後");
                    return;
                }
        }
    }
}
