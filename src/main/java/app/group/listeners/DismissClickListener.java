/*
 * Click handler that uses a branch number fixed at construction to cast its target object to one
 * of many screen types and run that screen's close or navigation action. Most branches leave the
 * current screen: through the activity's back press, by popping the fragment back stack, or by
 * sending a back key to an AR fragment. The others open a new fragment or switch the main tab.
 * Branch 2 also plays a closing circular reveal on the join-group screen.
 */
package app.group.listeners;

import android.animation.Animator;
import android.graphics.Point;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.PlaceholderInterface;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.AnimationEndListener;
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment;
import com.dallavel.nmns.group_location.GroupMembersFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.group_location.JoinGroupFragment;
import com.dallavel.nmns.homepage.ActivityPagerFragment;
import com.dallavel.nmns.homepage.BranchInfoActivity;
import com.dallavel.nmns.homepage.BranchPagerFragment;
import com.dallavel.nmns.homepage.InfoPagerFragment;
import com.dallavel.nmns.homepage.NewsPagerActivity;
import com.dallavel.nmns.homepage.NewsPagerFragment;
import com.dallavel.nmns.homepage.ParkingWebViewActivity;
import com.dallavel.nmns.homepage.TrafficPagerFragment;
import com.dallavel.nmns.homepage.WebViewActivity;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;
import com.dallavel.nmns.visit_bmf.AfterVisitFragment;
import com.dallavel.nmns.visit_bmf.BeforeVisitFragment;
import com.dallavel.nmns.visit_bmf.MiddleVisitFragment;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

import visit.MiddleVisitAdapter;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. Values 0 to 16 have their own case, and any other value falls
     * to the default.
     */
    public final int branch;
    /**
     * Each case casts this without a check, so its runtime type must match the branch; a mismatch
     * throws ClassCastException on the click.
     */
    public final Object target;

    public DismissClickListener(Object obj, int i) {
        this.branch = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {

        switch (this.branch) {
            case 0:
                MultiTaskRunnable2 multiTaskRunnable = (MultiTaskRunnable2) this.target;
                // Acts only while the members fragment is visible and has an activity, because
                // that activity is cast to MainTabActivity and used to add the map fragment.
                if (((GroupMembersUpdateTask) multiTaskRunnable.target).groupMembersFragment.isVisible() && ((GroupMembersUpdateTask) multiTaskRunnable.target).groupMembersFragment.getActivity() != null) {
                    MainTabActivity homepageActivity = (MainTabActivity) ((GroupMembersUpdateTask) multiTaskRunnable.target).groupMembersFragment.getActivity();
                    GroupMembersFragment groupMembersFragment = ((GroupMembersUpdateTask) multiTaskRunnable.target).groupMembersFragment;
                    GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment = new GroupSelectCollectionPlaceMapFragment();
                    // The members fragment is handed over through a static field, set before
                    // addFragment, so every instance of GroupSelectCollectionPlaceMapFragment
                    // shares it.
                    GroupSelectCollectionPlaceMapFragment.groupMembersFragment = groupMembersFragment;
                    homepageActivity.addFragment(groupSelectCollectionPlaceMapFragment);
                    return;
                }
                return;
            case 1:
                ((GroupMembersTestAdapter) this.target).fragment.refreshMembers();
                return;
            case 2:
                JoinGroupFragment joinGroupFragment = (JoinGroupFragment) this.target;
                // Whichever of the two inputs holds focus has the keyboard hidden with its own
                // window token and then loses focus, all before the animation starts.
                if (joinGroupFragment.firstInput.isFocused()) {
                    ((MainTabActivity) joinGroupFragment.getActivity()).hideKeyboard(joinGroupFragment.firstInput.getWindowToken());
                    joinGroupFragment.firstInput.clearFocus();
                } else if (joinGroupFragment.secondInput.isFocused()) {
                    ((MainTabActivity) joinGroupFragment.getActivity()).hideKeyboard(joinGroupFragment.secondInput.getWindowToken());
                    joinGroupFragment.secondInput.clearFocus();
                }
                // The reveal centre is the middle of the clicked view: a view at x = 100 with
                // measured width 80 gives 100 + 80 / 2 = 140, and y is derived the same way.
                int measuredWidth = view.getMeasuredWidth() / 2;
                int x = (int) (view.getX() + ((float) measuredWidth));
                int measuredHeight = view.getMeasuredHeight() / 2;
                int y = (int) (view.getY() + ((float) measuredHeight));
                // The start radius is the result of a_2.a on the screen-size point and the centre
                // point, and the end radius is 0, so the root view closes into the tapped point.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(joinGroupFragment.rootView, x, y, (float) com.google.android.gms.internal.mlkit_common.a_2.a(new Point(joinGroupFragment.screenWidth, joinGroupFragment.screenHeight), new Point(x, y)), 0.0f);
                createCircularReveal.setDuration((long) joinGroupFragment.getResources().getInteger(R.integer.group_reveal_duration));
                createCircularReveal.setInterpolator(new FastOutSlowInInterpolator());
                createCircularReveal.addListener(new AnimationEndListener(this, 15));
                createCircularReveal.start();
                // The loading layout is hidden and its alpha set back to 1, so it is fully opaque
                // the next time it is made visible.
                joinGroupFragment.rootView.findViewById(R.id.join_loading_layout).setVisibility(View.GONE);
                joinGroupFragment.rootView.findViewById(R.id.join_loading_layout).setAlpha(1.0f);
                joinGroupFragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 3:
                ActivityPagerFragment eventMonthlyFragment = (ActivityPagerFragment) this.target;
                if (eventMonthlyFragment.getActivity() != null) {
                    ((MainTabActivity) (PlaceholderInterface) eventMonthlyFragment.getActivity()).selectTab("tab_name_events");
                    return;
                }
                return;
            case 4:
                ((BranchInfoActivity) this.target).onBackPressed();
                return;
            case 5:
                ((BranchPagerFragment) this.target).getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 6:
                InfoPagerFragment homepageInfoFragment = (InfoPagerFragment) this.target;
                if (homepageInfoFragment.getActivity() != null) {
                    ((MainTabActivity) homepageInfoFragment.getActivity()).addFragment(new NewsPagerFragment());
                    return;
                }
                return;
            case 7:
                ((NewsPagerActivity) this.target).onBackPressed();
                return;
            case 8:
                ((NewsPagerFragment) this.target).getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 9:
                ((ParkingWebViewActivity) this.target).onBackPressed();
                return;
            case 10:
                ((TrafficPagerFragment) this.target).getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 11:
                ((WebViewActivity) this.target).onBackPressed();
                return;
            case 12:
                ((AfterVisitFragment) this.target).getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 13:
                ((BeforeVisitFragment) this.target).getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 14:
                ((MiddleVisitFragment) this.target).getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 15:
                ((MainTabActivity) ((MiddleVisitAdapter) ((DispatchClickListener) this.target).owner).fragment.getActivity()).replaceFragment(new UserInfoFragment(), "UserInfoFragment");
                return;
            case 16:
                ((ArGuiderFragment) this.target).onKeyUp(4, null);
                return;
            default:
                ((SimpleArFragment) this.target).onKeyUp(4, null);
                return;
        }
    }
}
