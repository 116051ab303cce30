/*
 * Binds fragment_oviraptor_scene4: inflate builds the layout, and bind looks up its eleven child
 * views by id, throwing on the first missing one. It then hands them to the constructor, which
 * only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavel.nmns.R;

/**
 * The fourth oviraptor scene: the side panels, the hint and completion views, the bottom panel, the end panel with its title, restart and end buttons, and the turn and start buttons.
 */
public final class OviraptorScene4Binding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout leftPanel;
    public final FrameLayout rightPanel;
    public final ImageView hintView;
    public final ImageView completeView;
    public final FrameLayout bottomPanel;
    public final LinearLayout endPanel;
    public final TextView titleText;
    public final Button restartButton;
    public final Button endButton;
    public final Button turnButton;
    public final Button startButton;

    /**
     * Stores each view as given; bind supplies them in the order of its id table.
     */
    public OviraptorScene4Binding(ConstraintLayout rootLayout, FrameLayout leftPanel, FrameLayout rightPanel, ImageView hintView, ImageView completeView, FrameLayout bottomPanel, LinearLayout endPanel, TextView titleText, Button restartButton, Button endButton, Button turnButton, Button startButton) {
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.hintView = hintView;
        this.completeView = completeView;
        this.bottomPanel = bottomPanel;
        this.endPanel = endPanel;
        this.titleText = titleText;
        this.restartButton = restartButton;
        this.endButton = endButton;
        this.turnButton = turnButton;
        this.startButton = startButton;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true; parent may
     * be null otherwise.
     */
    public static OviraptorScene4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_oviraptor_scene4, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static OviraptorScene4Binding bind(View rootView) {
        // views[i] becomes the (i+1)th constructor argument after the root. For example,
        // left_panel at index 0 fills leftPanel and start_button at index 10 fills startButton, so
        // both lists must be reordered together.
        int[] ids = {R.id.left_panel, R.id.right_panel, R.id.hint_view, R.id.complete_view, R.id.bottom_panel, R.id.end_panel, R.id.title_text, R.id.restart_button, R.id.end_button, R.id.turn_button, R.id.start_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names only the first missing id in table order.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts must match the layout: views[5] must be a LinearLayout, views[7] to views[10]
        // Buttons, and the root a ConstraintLayout, or ClassCastException follows.
        return new OviraptorScene4Binding((ConstraintLayout) rootView, (FrameLayout) views[0], (FrameLayout) views[1], (ImageView) views[2], (ImageView) views[3], (FrameLayout) views[4], (LinearLayout) views[5], (TextView) views[6], (Button) views[7], (Button) views[8], (Button) views[9], (Button) views[10]);
    }
}
