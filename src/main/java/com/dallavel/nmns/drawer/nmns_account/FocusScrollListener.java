/*
 * Responds to a form field gaining focus in one of three fragments, chosen by mode. Mode 0 only
 * tags the login fragment's root view with 0. Mode 1 and any other value scroll a create-group
 * form when a field gains focus in the lower half of the screen. The scroll runs as a 0-to-100
 * ValueAnimator whose updates go to a ScrollAnimatorListener. The fragment passed in must be the
 * type its mode casts to, or the first focus gain throws ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.group_location.CreateGroupTestFragment;

import app.group.listeners.ScrollAnimatorListener;

public final class FocusScrollListener implements android.view.View.OnFocusChangeListener {
    /**
     * Chooses both the fragment cast and the flag passed to ScrollAnimatorListener: mode 0 casts
     * to LoginAccountFragment, mode 1 to CreateGroupFragment with flag 0, and any other value to
     * CreateGroupTestFragment with flag 1.
     */
    public final int mode;
    public final Fragment fragment;

    public FocusScrollListener(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                if (hasFocus) {
                    v.getMeasuredHeight();
                    ((LoginAccountFragment) this.fragment).rootView.setTag(Integer.valueOf(0));
                }
                return;
            case 1:
                if (hasFocus) {
                    float y = v.getY();
                    CreateGroupFragment createGroupFragment = (CreateGroupFragment) this.fragment;
                    // only scroll when the focused view is not in the upper half of the screen
                    if (!(y < createGroupFragment.screenHeight / 2)) {
                        ScrollView scrollView = (ScrollView) createGroupFragment.rootView.findViewById(R.id.scroll_content);
                        // The distance is the field's height minus its top, so a field 120 px tall
                        // at y 1000 gives -880. The (int) cast truncates any fraction toward zero.
                        int measuredHeight2 = (int) (((float) v.getMeasuredHeight()) - v.getY());
                        scrollView.setTag(Integer.valueOf(0));
                        // The animated value runs from 0 to 100 and speeds up over the
                        // scale_duration resource. The listener gets the distance computed above,
                        // the scroll view and the mode's flag.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, 100});
                        valueAnimator.addUpdateListener(new ScrollAnimatorListener(measuredHeight2, scrollView, 0));
                        valueAnimator.setInterpolator(new AccelerateInterpolator());
                        valueAnimator.setDuration((long) createGroupFragment.getResources().getInteger(R.integer.scale_duration));
                        valueAnimator.setTarget(scrollView);
                        valueAnimator.start();
                    }
                }
                return;
            default:
                if (hasFocus) {
                    float y = v.getY();
                    CreateGroupTestFragment createGroupTestFragment = (CreateGroupTestFragment) this.fragment;
                    // only scroll when the focused view is not in the upper half of the screen
                    if (!(y < createGroupTestFragment.screenHeight / 2)) {
                        ScrollView scrollView2 = (ScrollView) createGroupTestFragment.rootView.findViewById(R.id.scroll_content);
                        int measuredHeight3 = (int) (((float) v.getMeasuredHeight()) - v.getY());
                        scrollView2.setTag(Integer.valueOf(0));
                        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(new int[]{0, 100});
                        valueAnimator2.addUpdateListener(new ScrollAnimatorListener(measuredHeight3, scrollView2, 1));
                        valueAnimator2.setInterpolator(new AccelerateInterpolator());
                        valueAnimator2.setDuration((long) createGroupTestFragment.getResources().getInteger(R.integer.scale_duration));
                        valueAnimator2.setTarget(scrollView2);
                        valueAnimator2.start();
                    }
                }
                return;
        }
    }
}
