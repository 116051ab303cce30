/*
 * A single click handler for GroupMembersFragment, with kind choosing the action. Kind 0 closes
 * the screen with a shrinking circular reveal centred on the tapped view and pops the back stack.
 * Kind 1 opens the place-picking map fragment, kind 2 opens the group map, and any other kind
 * shows a leave confirmation dialog. The fragment supplies the screen size, root view and apid,
 * and kind 1 needs a MainTabActivity host.
 */
package app.group.listeners;

import android.animation.Animator;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.drawer.my_events.AnimationEndListener;
import com.dallavel.nmns.group_location.GroupMembersFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

public final class GroupMembersClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupMembersFragment fragment;

    public GroupMembersClickListener(GroupMembersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GroupMembersFragment groupMembersFragment;
        switch (this.kind) {
            case 0:
                // Finds the tapped view's centre in its parent's coordinates. For example, a
                // 200-by-100 view at x 40, y 60 has its centre at (140, 110). The halves are
                // integer-divided before they become floats, so an odd size loses half a pixel.
                float halfWidth = view.getMeasuredWidth() / 2;
                int centerX = (int) (view.getX() + halfWidth);
                float halfHeight = view.getMeasuredHeight() / 2;
                int centerY = (int) (view.getY() + halfHeight);
                groupMembersFragment = this.fragment;
                // The value computed from the screen-size point and the centre is the start
                // radius, and the end radius is 0, so the reveal shrinks until the root view is
                // hidden.
                double radius = com.google.android.gms.internal.mlkit_common.a_2.a(
                        new Point(groupMembersFragment.screenWidth, groupMembersFragment.screenHeight),
                        new Point(centerX, centerY));
                Animator revealAnim = ViewAnimationUtils.createCircularReveal(groupMembersFragment.rootView, centerX, centerY, (float) radius, 0.0f);
                revealAnim.setDuration(groupMembersFragment.getResources().getInteger(R.integer.group_reveal_duration));
                revealAnim.setInterpolator(new FastOutSlowInInterpolator());
                revealAnim.addListener(new AnimationEndListener(this, 14));
                groupMembersFragment.rootView.findViewById(R.id.mask).setVisibility(View.GONE);
                groupMembersFragment.rootView.findViewById(R.id.mask).setAlpha(1.0f);
                // The reveal animator is started, and the back stack is popped at once; its end
                // listener has nothing left to do.
                revealAnim.start();
                groupMembersFragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 1:
                groupMembersFragment = this.fragment;
                // Acts only while the fragment is visible and attached, so a late tap after it is
                // hidden does nothing.
                if (groupMembersFragment.isVisible() && groupMembersFragment.getActivity() != null) {
                    MainTabActivity activity = (MainTabActivity) groupMembersFragment.getActivity();
                    GroupSelectCollectionPlaceMapFragment placesFragment = new GroupSelectCollectionPlaceMapFragment();
                    // The members fragment is handed over through a static field set before
                    // addFragment, not through arguments, and that static reference stays set
                    // after this call.
                    GroupSelectCollectionPlaceMapFragment.groupMembersFragment = groupMembersFragment;
                    activity.addFragment(placesFragment);
                }
                return;
            case 2:
                groupMembersFragment = this.fragment;
                GroupMembersFragment.openGroupMap(groupMembersFragment, null, groupMembersFragment.apid);
                return;
            default:
                GroupMembersFragment fragment2 = this.fragment;
                // The message view is made visible explicitly. The OK button gets a
                // GroupMembersDialogListener in mode 0, and Cancel gets a DialogDismissListener.
                AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(fragment2.getActivity()), new View(fragment2.getActivity()));
                TextView dialogTitle = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0,
                        androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, R.layout.dialog_group_confirm, R.id.rec_dialog_title);
                TextView dialogMessage = (TextView) dialog.findViewById(R.id.rec_dialog_content);
                dialogTitle.setText(R.string.group_dialog_title);
                dialogMessage.setVisibility(View.VISIBLE);
                dialogMessage.setText(R.string.group_leave_confirm);
                ((TextView) dialog.findViewById(R.id.rw_collect_cancel_btn)).setOnClickListener(new DialogDismissListener(dialog, 23));
                ((TextView) dialog.findViewById(R.id.rw_collect_ok_btn)).setOnClickListener(new GroupMembersDialogListener(fragment2, dialog, 0));
                // The window call is made only after dialog.show(). width * 7 / 7 passes the full
                // screen width, so 1080 stays 1080.
                DisplayMetrics metrics = fragment2.getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                dialog.show();
                androidx.emoji2.text.flatbuffer.a_2.v(height, 5, 5, dialog.getWindow(), width * 7 / 7);
                return;
        }
    }
}
