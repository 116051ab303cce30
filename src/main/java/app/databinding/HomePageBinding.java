/*
 * Holds the home page's views after fragment_homepage is inflated. inflate builds the view tree
 * and hands its root to bind. bind throws only when the action frame is missing; it fills the
 * panel, expand button and eight quick-button slots with unchecked lookups. The slot and panel
 * fields are plain public fields that only bind sets, so a binding made with the constructor alone
 * leaves them null. bind reads the slots from a table of four ids per slot, and row k of that
 * table ends up in the slotK fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavel.nmns.R;

/**
 * The home page's root layout, its action button and its quick button panel; the page looks up its
 * other views itself.
 */
public final class HomePageBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * The one view bind insists on: if it is missing, bind throws before it looks up any other
     * view.
     */
    public final FrameLayout actionFrame;

    /** The quick buttons' placeholder, their panel and the panel's expand button. */
    public View emptyView;
    public View moreContainer;
    public View expandButton;

    /** The eight quick button slots: each slot's view, the colour of its round badge, title and icon. */
    public View slot1Container;
    public GradientDrawable slot1Color;
    public TextView slot1Title;
    public ImageView slot1Icon;
    public View slot2Container;
    public GradientDrawable slot2Color;
    public TextView slot2Title;
    public ImageView slot2Icon;
    public View slot3Container;
    public GradientDrawable slot3Color;
    public TextView slot3Title;
    public ImageView slot3Icon;
    public View slot4Container;
    public GradientDrawable slot4Color;
    public TextView slot4Title;
    public ImageView slot4Icon;
    public View slot5Container;
    public GradientDrawable slot5Color;
    public TextView slot5Title;
    public ImageView slot5Icon;
    public View slot6Container;
    public GradientDrawable slot6Color;
    public TextView slot6Title;
    public ImageView slot6Icon;
    public View slot7Container;
    public GradientDrawable slot7Color;
    public TextView slot7Title;
    public ImageView slot7Icon;
    public View slot8Container;
    public GradientDrawable slot8Color;
    public TextView slot8Title;
    public ImageView slot8Icon;

    /**
     * Sets only the two required views; every panel and slot field stays null until bind assigns
     * it.
     */
    public HomePageBinding(ConstraintLayout rootLayout, FrameLayout actionFrame) {
        this.rootLayout = rootLayout;
        this.actionFrame = actionFrame;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates without attaching, so the returned view is the layout root itself and not the
     * parent, then adds it by hand when asked. parent must be non-null when attachToParent is true
     * and may be null otherwise.
     */
    public static HomePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Works on any view whose tree holds these ids, but the root must be a ConstraintLayout or the
     * cast below throws ClassCastException.
     */
    public static HomePageBinding bind(View rootView) {
        FrameLayout actionFrame = ViewBindings.findChildViewById(rootView, R.id.action_frame);
        if (actionFrame == null) {
            // Puts the id's resource name in the message, so the missing view can be traced to its
            // entry in the layout.
            String missingId = rootView.getResources().getResourceName(R.id.action_frame);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        HomePageBinding binding = new HomePageBinding((ConstraintLayout) rootView, actionFrame);
        // Unlike the action frame, these lookups are not checked; a missing id leaves the field
        // null.
        binding.emptyView = rootView.findViewById(R.id.home_quick_empty);
        binding.moreContainer = rootView.findViewById(R.id.home_quick_more);
        binding.expandButton = rootView.findViewById(R.id.home_quick_expand);
        // One row per slot, with columns in the order container, badge, title, icon. The loop
        // reads them by index 0 to 3, so any new column or reordered row must match that indexing.
        int[][] slots = {
                {R.id.home_quick_slot1, R.id.home_quick_slot1_color, R.id.home_quick_slot1_title, R.id.home_quick_slot1_icon},
                {R.id.home_quick_slot2, R.id.home_quick_slot2_color, R.id.home_quick_slot2_title, R.id.home_quick_slot2_icon},
                {R.id.home_quick_slot3, R.id.home_quick_slot3_color, R.id.home_quick_slot3_title, R.id.home_quick_slot3_icon},
                {R.id.home_quick_slot4, R.id.home_quick_slot4_color, R.id.home_quick_slot4_title, R.id.home_quick_slot4_icon},
                {R.id.home_quick_slot5, R.id.home_quick_slot5_color, R.id.home_quick_slot5_title, R.id.home_quick_slot5_icon},
                {R.id.home_quick_slot6, R.id.home_quick_slot6_color, R.id.home_quick_slot6_title, R.id.home_quick_slot6_icon},
                {R.id.home_quick_slot7, R.id.home_quick_slot7_color, R.id.home_quick_slot7_title, R.id.home_quick_slot7_icon},
                {R.id.home_quick_slot8, R.id.home_quick_slot8_color, R.id.home_quick_slot8_title, R.id.home_quick_slot8_icon}
        };
        // Sized 8 to match the table's rows; a ninth row would run past the end of these arrays.
        View[] containers = new View[8];
        GradientDrawable[] colors = new GradientDrawable[8];
        TextView[] titles = new TextView[8];
        ImageView[] icons = new ImageView[8];
        // Each badge must exist and have a GradientDrawable background. A missing badge or a null
        // background throws NullPointerException, and any other drawable type throws
        // ClassCastException.
        for (int i = 0; i < slots.length; i++) {
            containers[i] = rootView.findViewById(slots[i][0]);
            // The badge's own copy of its shape, so setting one slot's colour leaves the others.
            colors[i] = (GradientDrawable) rootView.findViewById(slots[i][1]).getBackground().mutate();
            titles[i] = rootView.findViewById(slots[i][2]);
            icons[i] = rootView.findViewById(slots[i][3]);
        }
        // Index i holds slot i+1; for example, containers[0] becomes slot1Container and icons[7]
        // becomes slot8Icon.
        binding.slot1Container = containers[0];
        binding.slot1Color = colors[0];
        binding.slot1Title = titles[0];
        binding.slot1Icon = icons[0];
        binding.slot2Container = containers[1];
        binding.slot2Color = colors[1];
        binding.slot2Title = titles[1];
        binding.slot2Icon = icons[1];
        binding.slot3Container = containers[2];
        binding.slot3Color = colors[2];
        binding.slot3Title = titles[2];
        binding.slot3Icon = icons[2];
        binding.slot4Container = containers[3];
        binding.slot4Color = colors[3];
        binding.slot4Title = titles[3];
        binding.slot4Icon = icons[3];
        binding.slot5Container = containers[4];
        binding.slot5Color = colors[4];
        binding.slot5Title = titles[4];
        binding.slot5Icon = icons[4];
        binding.slot6Container = containers[5];
        binding.slot6Color = colors[5];
        binding.slot6Title = titles[5];
        binding.slot6Icon = icons[5];
        binding.slot7Container = containers[6];
        binding.slot7Color = colors[6];
        binding.slot7Title = titles[6];
        binding.slot7Icon = icons[6];
        binding.slot8Container = containers[7];
        binding.slot8Color = colors[7];
        binding.slot8Title = titles[7];
        binding.slot8Icon = icons[7];
        return binding;
    }
}
