/*
 * Animator listener for the group members screen that acts only when an animation ends. Action 0
 * hides the view with id man, and any other action makes the whole root view transparent. The
 * cancel, repeat and start callbacks return without doing anything for every action.
 */
package app.group.listeners;

import android.animation.Animator;
import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMembersFragment;

public final class GroupMembersAnimatorListener implements Animator.AnimatorListener {
    public final int action;
    public final GroupMembersFragment fragment;

    public GroupMembersAnimatorListener(GroupMembersFragment groupMembersFragment, int i) {
        this.action = i;
        this.fragment = groupMembersFragment;
    }

    private void skipCancelEvent(Animator animator) {
    }

    private void skipEndEvent(Animator animator) {
    }

    private void skipPauseEvent(Animator animator) {
    }

    private void skipRepeatEvent(Animator animator) {
    }

    private void skipResumeEvent(Animator animator) {
    }

    private void skipStartEvent(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // A cancelled Android animator calls onAnimationEnd after onAnimationCancel, so the end
        // step still runs for cancelled animations.
        switch (this.action) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 0:
                // GONE also removes the view from layout, so it no longer takes space.
                this.fragment.rootView.findViewById(R.id.man).setVisibility(View.GONE);
                return;
            default:
                // Alpha 0 leaves the root view in the layout, and it still receives touches,
                // unlike a GONE view.
                this.fragment.rootView.setAlpha(0.0f);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.action) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.action) {
            case 0:
                return;
            default:
                return;
        }
    }
}
