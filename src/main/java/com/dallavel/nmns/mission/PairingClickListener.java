/*
 * Click handler for a two-column matching quiz; the two modes mirror each other. Both modes read
 * and write three pieces of state held by the fragment: selectedLeftView, selectedRightView and
 * topicMatchAnswers. A tap on an item that is not yet paired outlines it within its own container
 * and stores it as that side's current choice. Once both sides hold a choice, the pair is stored
 * as left key and right value, and drawView draws a line joining the two items. Both choices are
 * then reset, so the next taps begin a new pair.
 */
package com.dallavel.nmns.mission;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.FingerDrawView;

public final class PairingClickListener implements View.OnClickListener {
    public final int mode;
    public final MissionNavigationFragmentTest fragment;
    public final LinearLayout container;
    public final FingerDrawView drawView;

    public PairingClickListener(MissionNavigationFragmentTest fragmentTest, LinearLayout linearLayout, FingerDrawView fingerDrawView, int mode) {
        this.mode = mode;
        this.fragment = fragmentTest;
        this.container = linearLayout;
        this.drawView = fingerDrawView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // mode 0 selects the left-hand item, any other mode the right-hand item
            case 0:
                // A view that is already a key or a value in topicMatchAnswers is ignored, so a
                // paired item cannot be reselected or joined to a second pair.
                if (!this.fragment.topicMatchAnswers.containsKey(view) && !this.fragment.topicMatchAnswers.containsValue(view)) {
                    for (int i = 0; i < this.container.getChildCount(); i++) {
                        // Tags are compared as strings, with "" prepended so that a null tag
                        // becomes "null" instead of throwing. Each child whose tag matches the
                        // tapped view gets the selected frame, and every other child in this
                        // container loses its outline.
                        if (!("" + this.container.getChildAt(i).getTag()).equals("" + view.getTag())) {
                            this.container.getChildAt(i).findViewById(R.id.pair_card_item_outline).setBackground(null);
                        } else {
                            this.container.getChildAt(i).findViewById(R.id.pair_card_item_outline).setBackgroundResource(R.drawable.item_frame_selected);
                        }
                    }
                    // The new choice overwrites any earlier unpaired left choice, so tapping a
                    // different left item simply moves the selection.
                    this.fragment.selectedLeftView = view;
                    View leftView = this.fragment.selectedLeftView;
                    if (leftView != null && this.fragment.selectedRightView != null) {
                        this.fragment.topicMatchAnswers.put(leftView, this.fragment.selectedRightView);
                        // The start y is the left item's vertical centre, found by adding half its
                        // measured height to getY. Example: getY 200.0 and height 81 give 81 / 2 =
                        // 40 in integer division, then 240 after truncation.
                        int y10 = (int) (this.fragment.selectedLeftView.getY() + (this.fragment.selectedLeftView.getMeasuredHeight() / 2));
                        Point pointOne = new Point(0, y10);
                        FingerDrawView fingerDrawView = this.drawView;
                        int measuredWidth = fingerDrawView.getMeasuredWidth();
                        View view2 = this.fragment.selectedRightView;

                        // The end point sits at drawView's full measured width and at the right
                        // item's centre y, worked out the same way, so the line crosses the whole
                        // draw view.
                        fingerDrawView.drawLine(pointOne, new Point(measuredWidth, (int) (view2.getY() + (view2.getMeasuredHeight() / 2))));
                        // Both choices are cleared after drawing, but the outline frames set above
                        // stay as they are.
                        this.fragment.selectedLeftView = null;
                        this.fragment.selectedRightView = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                // The right-hand side uses the same guard, since either side's view may already
                // sit in the map as key or value.
                if (!this.fragment.topicMatchAnswers.containsKey(view) && !this.fragment.topicMatchAnswers.containsValue(view)) {
                    for (int i = 0; i < this.container.getChildCount(); i++) {

                        if (!("" + this.container.getChildAt(i).getTag()).equals("" + view.getTag())) {
                            this.container.getChildAt(i).findViewById(R.id.pair_card_item_outline).setBackground(null);
                        } else {
                            this.container.getChildAt(i).findViewById(R.id.pair_card_item_outline).setBackgroundResource(R.drawable.item_frame_selected);
                        }
                    }
                    this.fragment.selectedRightView = view;
                    View leftView = this.fragment.selectedLeftView;
                    if (leftView != null && view != null) {
                        // The pair is stored in the same direction as on the left side, left as
                        // key and right as value, which the containsKey and containsValue guard
                        // depends on.
                        this.fragment.topicMatchAnswers.put(leftView, view);
                        int y10 = (int) (this.fragment.selectedLeftView.getY() + (this.fragment.selectedLeftView.getMeasuredHeight() / 2));
                        Point pointOne = new Point(0, y10);
                        FingerDrawView fingerDrawView = this.drawView;
                        int measuredWidth = fingerDrawView.getMeasuredWidth();
                        View view2 = this.fragment.selectedRightView;

                        fingerDrawView.drawLine(pointOne, new Point(measuredWidth, (int) (view2.getY() + (view2.getMeasuredHeight() / 2))));

                        this.fragment.selectedLeftView = null;
                        this.fragment.selectedRightView = null;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
