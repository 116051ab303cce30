/*
 * Animator listener that shrinks one floor list or panel view on one of several screens, with kind
 * telling which type target is and which of its views to change. On each frame the animated
 * Integer is read as a percentage and turned into a fraction. The height is then interpolated from
 * startHeight down to 0, written into the view's layout params and applied with requestLayout. The
 * class serves kinds 0 to 8 plus a default branch, and each branch casts target, so kind and the
 * runtime type of target must match or the cast throws ClassCastException.
 */
package com.dallavel.nmns.located_navi;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

import app.group.listeners.CollectionPlaceMapClickListener;
import app.group.listeners.GroupMapMapClickListener;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.mission.MapClickListener;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelMapClickListener;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.multi_navi.VoiceMapClickListener;

public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Kinds 0 to 8 select, in order: LocatedNaviMapClickListener, LocatedNaviFragment,
     * MapClickListener, ModelMapClickListener, ModelGuideMapFragment, VoiceMapClickListener,
     * ModelVoiceGuideMapFragment, GroupMapMapClickListener and CollectionPlaceMapClickListener.
     * Any other kind casts target to GroupSelectCollectionPlaceMapFragment.
     */
    public final int kind;
    /**
     * Height at progress 0; the view reaches height 0 at progress 1.
     */
    public final int startHeight;
    /**
     * Either a fragment that holds the view itself or a click listener whose fragment or groupMap
     * field holds it.
     */
    public final Object target;


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                // The animator must deliver Integer values. A value of 40 gives progress 0.4, and
                // with startHeight 300 the evaluator returns 300 + 0.4 * (0 - 300) = 180.
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                // The evaluator keeps no state, so each frame's height depends only on this
                // frame's progress.
                IntEvaluator evaluator = new IntEvaluator();
                LocatedNaviMapClickListener listener = (LocatedNaviMapClickListener) target;
                listener.fragment.floorListLayout.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                // Changing the layout params alone does not resize the view; requestLayout makes
                // the new height take effect on the next layout pass.
                listener.fragment.floorListLayout.requestLayout();
                break;
            }
            case 1: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                LocatedNaviFragment fragment = (LocatedNaviFragment) target;
                fragment.floorListLayout.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                fragment.floorListLayout.requestLayout();
                break;
            }
            case 2: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                MapClickListener listener = (MapClickListener) target;
                // On this screen the panel that shrinks is bottomPanel rather than a floor list.
                listener.fragment.bottomPanel.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                listener.fragment.bottomPanel.requestLayout();
                break;
            }
            case 3: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                ModelMapClickListener listener = (ModelMapClickListener) target;
                listener.fragment.floorSelector.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                listener.fragment.floorSelector.requestLayout();
                break;
            }
            case 4: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                ModelGuideMapFragment fragment = (ModelGuideMapFragment) target;
                fragment.floorSelector.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                fragment.floorSelector.requestLayout();
                break;
            }
            case 5: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                VoiceMapClickListener listener = (VoiceMapClickListener) target;
                listener.fragment.floorListLayout.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                listener.fragment.floorListLayout.requestLayout();
                break;
            }
            case 6: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                ModelVoiceGuideMapFragment fragment = (ModelVoiceGuideMapFragment) target;
                fragment.floorListLayout.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                fragment.floorListLayout.requestLayout();
                break;
            }
            case 7: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                GroupMapMapClickListener listener = (GroupMapMapClickListener) target;
                // Here the view is reached through the listener's groupMap field instead of a
                // fragment.
                listener.groupMap.floorButtons.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                listener.groupMap.floorButtons.requestLayout();
                break;
            }
            case 8: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                CollectionPlaceMapClickListener listener = (CollectionPlaceMapClickListener) target;
                listener.fragment.floorList.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                listener.fragment.floorList.requestLayout();
                break;
            }
            // Any kind outside 0 to 8 lands here, so a wrong kind shows up as a ClassCastException
            // on GroupSelectCollectionPlaceMapFragment.
            default: {
                float progress = (float) (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                GroupSelectCollectionPlaceMapFragment fragment =
                        (GroupSelectCollectionPlaceMapFragment) target;
                fragment.floorList.getLayoutParams().height =
                        evaluator.evaluate(progress, startHeight, 0);
                fragment.floorList.requestLayout();
            }
        }
    }

    /**
     * The parameter order is startHeight, kind, target, which differs from the order of the
     * fields.
     */
    public HeightAnimatorUpdateListener(int startHeight, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.startHeight = startHeight;
    }
}
