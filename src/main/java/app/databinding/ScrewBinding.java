/*
 * Inflates or wraps the screw scene layout and keeps typed references to its root and ten child
 * views, so callers can reach them without repeated lookups. inflate builds the view tree and
 * passes it to bind. bind finds each child by id, fails on the first one that is absent, and casts
 * each result to its field's type. Four getters return some of the same fields under other names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavel.nmns.R;

/**
 * The screw scene: two choice buttons, an action text, the hint panel and the end panel with the replay button.
 */
public final class ScrewBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final TextView actionText;
    public final FrameLayout hintLayout;
    public final TextView hintText;
    public final FrameLayout endLayout;
    public final Button replayButton;
    public final FrameLayout panelView;
    public final FrameLayout overlayView;
    public final FrameLayout tertiaryView;

    public ScrewBinding(ConstraintLayout rootLayout, Button firstButton, Button secondButton, TextView actionText, FrameLayout hintLayout, TextView hintText, FrameLayout endLayout, Button replayButton, FrameLayout panelView, FrameLayout overlayView, FrameLayout tertiaryView) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.actionText = actionText;
        this.hintLayout = hintLayout;
        this.hintText = hintText;
        this.endLayout = endLayout;
        this.replayButton = replayButton;
        this.panelView = panelView;
        this.overlayView = overlayView;
        this.tertiaryView = tertiaryView;
    }

    @Override
    public final ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast from rootView, typed more narrowly than the
        // interface's View.
        return this.rootLayout;
    }

    public static ScrewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the call returns the layout's own root rather than parent,
        // which bind needs for its cast. When attachToParent is true, parent must not be null, or
        // addView throws.
        View rootView = inflater.inflate(R.layout.fragment_screw, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static ScrewBinding bind(View rootView) {
        // The ids follow the constructor's argument order: views[i] fills the i-th view parameter,
        // so views[6] (replay_button) becomes replayButton. Reordering one list without the other
        // casts views into the wrong fields.
        int[] ids = {R.id.first_button, R.id.second_button, R.id.action_text, R.id.hint_layout, R.id.hint_text, R.id.end_layout, R.id.replay_button, R.id.panel_view, R.id.overlay_view, R.id.tertiary_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName gives package, type and entry, so a missing hint_text reads as
                // package:id/hint_text. The loop stops here, so later ids go unchecked.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // A root that is not a ConstraintLayout, or a child of another widget type, fails here
        // with ClassCastException.
        return new ScrewBinding((ConstraintLayout) rootView, (Button) views[0], (Button) views[1], (TextView) views[2], (FrameLayout) views[3], (TextView) views[4], (FrameLayout) views[5], (Button) views[6], (FrameLayout) views[7], (FrameLayout) views[8], (FrameLayout) views[9]);
    }

    /** The step button whose text marks the screw play's step. */
    public final Button getActionButton() {
        return this.replayButton;
    }

    public final TextView getLabelText() {
        return this.hintText;
    }

    /** The hint panel, shown and hidden with the step button. */
    public final FrameLayout getSecondaryView() {
        return this.hintLayout;
    }

    /** The text that closes the panel. */
    public final TextView getCloseView() {
        return this.actionText;
    }
}
