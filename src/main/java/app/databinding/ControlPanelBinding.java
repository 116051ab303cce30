/*
 * One binding class serves two layouts. inflate builds variant 0 from a freshly inflated layout
 * through the first constructor, and bind wraps an existing puzzle row as variant 1 through the
 * second constructor, then fills the three puzzle-only fields. Shared fields are typed View where
 * the layouts use different widgets: backButton is an AppCompatButton in variant 0 and a
 * ConstraintLayout in variant 1, so callers cast according to variant. Both factories look up each
 * required child by id and throw a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlPanelBinding implements ViewBinding {
    // Selects which of the two layouts sharing this class the binding was built for
    public final int variant;

    public final ConstraintLayout rootLayout;

    public final View backButton;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final View actionButton;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final View actionDivider;

    public final ConstraintLayout panelLayout;

    public final TextView statusText;

    /** Puzzle rows only (see bind): the size button, the frame image and the row card. */
    public View size1Button;

    /**
     * Like size1Button and card, this stays null in bindings built by inflate, because only bind
     * assigns it.
     */
    public ImageView image;

    public ConstraintLayout card;

    /**
     * Variant 0 constructor; every shared final field is assigned, and the puzzle-only fields keep
     * their null default.
     */
    public ControlPanelBinding(ConstraintLayout rootLayout, AppCompatButton backButton, TextView labelOne,
            TextView labelTwo, AppCompatButton actionButton, ImageView iconOne, ImageView iconTwo,
            LinearLayout actionDivider, ConstraintLayout panelLayout, TextView statusText) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.actionButton = actionButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.actionDivider = actionDivider;
        this.panelLayout = panelLayout;
        this.statusText = statusText;
    }

    /**
     * Each lookup overwrites id just before it runs. When a nested check fails, control falls out
     * of the nest with id still holding that lookup's id, so the message after the nest names
     * exactly that view. For example, if labelTwo is absent, id holds labelTwo's id and the
     * exception reports its resource name.
     */
    public static ControlPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false; the caller attaches the returned root to parent.
        View rootView = inflater.inflate(2131493021, parent, false);
        int id = 2131296455;
        AppCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = 2131296468;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne != null) {
                id = 2131296480;
                TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                if (labelTwo != null) {
                    id = 2131296481;
                    AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = 2131297220;
                        ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
                        if (iconOne != null) {
                            id = 2131297221;
                            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
                            if (iconTwo != null) {
                                id = 2131297314;
                                LinearLayout actionDivider = ViewBindings.findChildViewById(rootView, id);
                                if (actionDivider != null) {
                                    id = 2131297322;
                                    ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (panelLayout != null) {
                                        id = 2131298250;
                                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                        if (statusText != null) {
                                            // Reached only when all nine lookups succeed; the cast
                                            // requires the inflated root to be a ConstraintLayout.
                                            return new ControlPanelBinding(
                                                    (ConstraintLayout) rootView,
                                                    backButton,
                                                    labelOne,
                                                    labelTwo,
                                                    actionButton,
                                                    iconOne,
                                                    iconTwo,
                                                    actionDivider,
                                                    panelLayout,
                                                    statusText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Both branches return rootLayout, so the variant does not affect the root.
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Parameters come in a different order from the variant 0 constructor (panelLayout second,
     * labels near the end), so arguments must be matched by name, not position. This constructor
     * sets variant 1.
     */
    public ControlPanelBinding(ConstraintLayout rootLayout, ConstraintLayout panelLayout,
            ConstraintLayout backButton, ImageView iconOne, ImageView iconTwo, ImageView actionButton,
            ImageView actionDivider, TextView labelOne, TextView labelTwo, TextView statusText) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.panelLayout = panelLayout;
        this.backButton = backButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.actionButton = actionButton;
        this.actionDivider = actionDivider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.statusText = statusText;
    }

    /**
     * Binds a puzzle list row (R.layout.control_panel) in the variant 1 form, adding its size
     * button, frame image and card; the first missing view is named in a NullPointerException.
     */
    public static ControlPanelBinding bind(View rootView) {
        // The position of each id is the contract with the casts below: indexes 0 to 8 feed the
        // constructor in its parameter order, and 9 to 11 become size1Button, image and card.
        // Moving an id without moving its cast mislabels the view or throws ClassCastException.
        int[] ids = {com.dallavel.nmns.R.id.puzzle_panel, com.dallavel.nmns.R.id.puzzle_back,
                com.dallavel.nmns.R.id.puzzle_icon_one, com.dallavel.nmns.R.id.puzzle_icon_two,
                com.dallavel.nmns.R.id.puzzle_action, com.dallavel.nmns.R.id.puzzle_divider,
                com.dallavel.nmns.R.id.puzzle_label_one, com.dallavel.nmns.R.id.puzzle_label_two,
                com.dallavel.nmns.R.id.puzzle_status, com.dallavel.nmns.R.id.puzzle_size1_button,
                com.dallavel.nmns.R.id.puzzle_image, com.dallavel.nmns.R.id.puzzle_card};
        View[] views = new View[ids.length];
        // Lookups run in array order and stop at the first null, so only the earliest missing view
        // is reported, even when several are absent.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts check runtime types only after every lookup has succeeded, so a view of the
        // wrong class throws ClassCastException here rather than the NullPointerException above.
        ControlPanelBinding binding = new ControlPanelBinding((ConstraintLayout) rootView,
                (ConstraintLayout) views[0], (ConstraintLayout) views[1], (ImageView) views[2],
                (ImageView) views[3], (ImageView) views[4], (ImageView) views[5], (TextView) views[6],
                (TextView) views[7], (TextView) views[8]);
        // Set after construction because the constructor has no parameters for the puzzle-only
        // views.
        binding.size1Button = views[9];
        binding.image = (ImageView) views[10];
        binding.card = (ConstraintLayout) views[11];
        return binding;
    }
}
