/*
 * Binds two different layouts through one class. inflate builds variant 0 from a
 * RelativeLayout-rooted layout, wrapping the included toolbar's children in a LayoutBinding, while
 * the second constructor builds variant 1 from views its caller supplies and reuses the same
 * fields for unrelated views. What a field holds therefore depends on variant: in variant 1,
 * rootView holds an AppCompatButton, toolbarBinding a ConstraintLayout, and getRoot returns
 * panelLayout. The accessors after the second constructor expose variant 1 views under names
 * matching their role there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.utils.LayoutBinding;

public final class NaviBinding implements ViewBinding {
    // Selects which of the two layouts sharing this class the binding was built for
    public final int variant;

    public final View rootView;

    /**
     * Typed Object because variant 0 stores a LayoutBinding here and variant 1 stores a
     * ConstraintLayout.
     */
    public final Object toolbarBinding;

    public final TextView headerText;

    public final ImageView headerImage;

    public final TextView descriptionText;

    public final View subtitleText;

    public final View contentLayout;

    public final View dividerView;

    public final ImageView thumbnailImage;

    public final View infoText;

    public final View lineView;

    public final View primaryButton;

    public final ConstraintLayout panelLayout;

    public final View footerDivider;

    public final ImageView footerImage;

    public final View footerText;

    public final View secondaryButton;

    /**
     * Variant 0 constructor; every field is assigned from its parameter without checks.
     */
    public NaviBinding(RelativeLayout rootView, LayoutBinding toolbarBinding, TextView headerText,
            ImageView headerImage, TextView descriptionText, TextView subtitleText,
            RelativeLayout contentLayout, View dividerView, ImageView thumbnailImage, TextView infoText,
            View lineView, MaterialButton primaryButton, ConstraintLayout panelLayout, View footerDivider,
            ImageView footerImage, TextView footerText, MaterialButton secondaryButton) {
        this.variant = 0;
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.headerText = headerText;
        this.headerImage = headerImage;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.thumbnailImage = thumbnailImage;
        this.infoText = infoText;
        this.lineView = lineView;
        this.primaryButton = primaryButton;
        this.panelLayout = panelLayout;
        this.footerDivider = footerDivider;
        this.footerImage = footerImage;
        this.footerText = footerText;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Lookup runs in two stages: the toolbar include's children are searched inside toolbarView,
     * then the remaining views inside rootView. Several lookups only test that a view is present
     * and discard it (three TextViews, a RelativeLayout, a Guideline, a LinearLayout and one
     * FrameLayout), so the layout must still contain them although the binding keeps no reference.
     */
    public static NaviBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(2131492996, parent, false);
        int id = 2131296752;
        // If this is null, the labeled block is skipped and the root-level throw reports id, which
        // still holds the toolbar's id.
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        // Breaking out of this block skips the toolbar-specific throw and lands on the root-level
        // one, which resolves id through rootView.
        missingId: {
            if (toolbarView != null) {
                int toolbarChildId = 2131296753;
                // toolbarChildId is tracked apart from id, so a failing toolbar child is reported
                // by its own id while id keeps pointing at the include.
                FrameLayout toolbarFrame = ViewBindings.findChildViewById(toolbarView, toolbarChildId);
                if (toolbarFrame != null) {
                    toolbarChildId = 2131296755;
                    // This lookup only tests that the view is present; the view is not stored.
                    if ((FrameLayout) ViewBindings.findChildViewById(toolbarView, toolbarChildId) != null) {
                        toolbarChildId = 2131296756;
                        TextView toolbarTitle = ViewBindings.findChildViewById(toolbarView, toolbarChildId);
                        if (toolbarTitle != null) {
                            toolbarChildId = 2131297635;
                            ImageView toolbarStartIcon = ViewBindings.findChildViewById(toolbarView, toolbarChildId);
                            if (toolbarStartIcon != null) {
                                toolbarChildId = 2131297757;
                                ImageView toolbarEndIcon = ViewBindings.findChildViewById(toolbarView, toolbarChildId);
                                if (toolbarEndIcon != null) {
                                    // The cast requires the include's root to be a Toolbar,
                                    // otherwise ClassCastException.
                                    LayoutBinding toolbarBinding = new LayoutBinding((Toolbar) toolbarView,
                                            toolbarFrame, toolbarTitle, toolbarStartIcon, toolbarEndIcon);
                                    // From here only id changes, so any later failure is reported
                                    // through the root-level throw after the break.
                                    id = 2131296757;
                                    TextView headerText = ViewBindings.findChildViewById(rootView, id);
                                    if (headerText != null) {
                                        id = 2131296760;
                                        // Presence-only checks for three TextViews and then a
                                        // RelativeLayout; none is kept.
                                        if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                            id = 2131296761;
                                            if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                id = 2131296769;
                                                if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                    id = 2131296770;
                                                    if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                        id = 2131296771;
                                                        ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (headerImage != null) {
                                                            id = 2131296773;
                                                            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                            if (descriptionText != null) {
                                                                id = 2131296774;
                                                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleText != null) {
                                                                    id = 2131296884;
                                                                    RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (contentLayout != null) {
                                                                        id = 2131297093;
                                                                        // Presence-only check for a Guideline.
                                                                        if ((Guideline) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                            id = 2131297538;
                                                                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (dividerView != null) {
                                                                                id = 2131297539;
                                                                                ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
                                                                                if (thumbnailImage != null) {
                                                                                    id = 2131297540;
                                                                                    TextView infoText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (infoText != null) {
                                                                                        id = 2131297643;
                                                                                        // Presence-only check for a LinearLayout.
                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                                            id = 2131297913;
                                                                                            View lineView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (lineView != null) {
                                                                                                id = 2131298019;
                                                                                                MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (primaryButton != null) {
                                                                                                    id = 2131298134;
                                                                                                    ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (panelLayout != null) {
                                                                                                        id = 2131298152;
                                                                                                        View footerDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (footerDivider != null) {
                                                                                                            id = 2131298153;
                                                                                                            ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (footerImage != null) {
                                                                                                                id = 2131298154;
                                                                                                                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (footerText != null) {
                                                                                                                    id = 2131298435;
                                                                                                                    MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (secondaryButton != null) {
                                                                                                                        // Reached only when every toolbar child and root
                                                                                                                        // view was found; the cast requires the root to be a
                                                                                                                        // RelativeLayout.
                                                                                                                        return new NaviBinding((RelativeLayout) rootView,
                                                                                                                                toolbarBinding, headerText,
                                                                                                                                headerImage, descriptionText, subtitleText,
                                                                                                                                contentLayout, dividerView, thumbnailImage,
                                                                                                                                infoText, lineView, primaryButton,
                                                                                                                                panelLayout, footerDivider, footerImage,
                                                                                                                                footerText, secondaryButton);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A view of the root layout is missing
                                    break missingId;
                                }
                            }
                        }
                    }
                }
                // Reached when a toolbar child lookup fails: control falls out of the toolbar nest
                // inside the toolbarView branch before reaching the break, and toolbarChildId
                // names the failing child.
                String missingId = toolbarView.getResources().getResourceName(toolbarChildId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached when toolbarView is null or when a root-level lookup failed and the break left
        // the block; in both cases id names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns rootView, cast back to the RelativeLayout stored by inflate. Any other
        // variant returns panelLayout, because in variant 1 rootView holds a button.
        switch (variant) {
            case 0:
                return (RelativeLayout) rootView;
            default:
                return panelLayout;
        }
    }

    /**
     * Parameter names are field slots, not descriptions: rootView receives an AppCompatButton,
     * contentLayout an ImageView, toolbarBinding a ConstraintLayout. No lookup or null check runs
     * here, so each field holds exactly what the caller passes. This constructor sets variant 1.
     */
    public NaviBinding(ConstraintLayout panelLayout, TextView headerText, AppCompatButton rootView,
            ImageView headerImage, ImageView thumbnailImage, ImageView footerImage, ImageView contentLayout,
            ConstraintLayout toolbarBinding, LinearLayout subtitleText, LinearLayout infoText,
            LinearLayout footerText, LinearLayout lineView, ConstraintLayout footerDivider,
            ConstraintLayout primaryButton, ConstraintLayout secondaryButton, View dividerView,
            TextView descriptionText) {
        this.variant = 1;
        this.panelLayout = panelLayout;
        this.headerText = headerText;
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.thumbnailImage = thumbnailImage;
        this.footerImage = footerImage;
        this.contentLayout = contentLayout;
        this.toolbarBinding = toolbarBinding;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.footerText = footerText;
        this.lineView = lineView;
        this.footerDivider = footerDivider;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.dividerView = dividerView;
        this.descriptionText = descriptionText;
    }

    /** Variant 1: the hint button. */
    public final View getRoot2() {
        return rootView;
    }

    /** Variant 1: the hint panel. */
    public final View getHintText() {
        return lineView;
    }

    /** Variant 1: the description panel. */
    public final View getActionBar() {
        return footerText;
    }

    /** Variant 1: the solve bar. */
    public final Object getToolbar() {
        return toolbarBinding;
    }

    /** Variant 1: the item name title. */
    public final TextView getTitleText() {
        return descriptionText;
    }

    /**
     * Returns the footerDivider slot, which holds a ConstraintLayout in both variants.
     */
    public final View getFooterLayout() {
        return footerDivider;
    }

    /** Variant 1: the floor name view, looked up in the panel. */
    public final View getFloorName() {
        // Searches panelLayout's subtree on every call without caching, and returns null if no
        // view has that id.
        return panelLayout.findViewById(R.id.floor_name);
    }
}
