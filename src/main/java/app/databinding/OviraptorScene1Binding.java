/*
 * Binds fragment_oviraptor_scene1: inflate builds the tree, then bind looks up all sixteen child
 * views by id and throws on the first missing one before the constructor stores them. The get
 * methods return the same stored views under other names. A caller using getConfirmButton and one
 * using actionButton therefore work on the same Button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavel.nmns.R;

/**
 * The first oviraptor scene: a guide text and image, three choices with their answer marks and texts, and the retry, next and action controls.
 */
public final class OviraptorScene1Binding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView guideText;
    public final ImageView guideImage;
    public final FrameLayout choicesLayout;
    public final FrameLayout choice1Layout;
    public final FrameLayout choice2Layout;
    public final FrameLayout choice3Layout;
    public final ImageView answer1Mark;
    public final TextView answer1Text;
    public final ImageView answer2Mark;
    public final TextView answer2Text;
    public final ImageView answer3Mark;
    public final TextView answer3Text;
    public final FrameLayout wrongLayout;
    public final Button retryButton;
    public final FrameLayout nextLayout;
    public final Button actionButton;

    /**
     * Stores the views as given; bind passes them in the order of its id table.
     */
    public OviraptorScene1Binding(ConstraintLayout rootLayout, TextView guideText, ImageView guideImage, FrameLayout choicesLayout, FrameLayout choice1Layout, FrameLayout choice2Layout, FrameLayout choice3Layout, ImageView answer1Mark, TextView answer1Text, ImageView answer2Mark, TextView answer2Text, ImageView answer3Mark, TextView answer3Text, FrameLayout wrongLayout, Button retryButton, FrameLayout nextLayout, Button actionButton) {
        this.rootLayout = rootLayout;
        this.guideText = guideText;
        this.guideImage = guideImage;
        this.choicesLayout = choicesLayout;
        this.choice1Layout = choice1Layout;
        this.choice2Layout = choice2Layout;
        this.choice3Layout = choice3Layout;
        this.answer1Mark = answer1Mark;
        this.answer1Text = answer1Text;
        this.answer2Mark = answer2Mark;
        this.answer2Text = answer2Text;
        this.answer3Mark = answer3Mark;
        this.answer3Text = answer3Text;
        this.wrongLayout = wrongLayout;
        this.retryButton = retryButton;
        this.nextLayout = nextLayout;
        this.actionButton = actionButton;
    }

    /** The names scene 1's click listener reads (OviraptorScene1ClickListener). */
    public final TextView getSubtitleText() { return guideText; }
    /** The "tap to go on" hint shown while the guide talks. */
    public final ImageView getContinueButton() { return guideImage; }
    /** Shown when the guide is done: starts the tool choice. */
    public final Button getConfirmButton() { return actionButton; }
    /**
     * Returns nextLayout itself.
     */
    public final FrameLayout getDialogLayout() { return nextLayout; }
    /**
     * Returns choicesLayout itself.
     */
    public final FrameLayout getToolLayout() { return choicesLayout; }
    /**
     * Returns wrongLayout, which is a FrameLayout.
     */
    public final FrameLayout getWrongToolText() { return wrongLayout; }
    /**
     * Returns answer1Mark; getHammerCheck and getGlueCheck follow with answer2Mark and
     * answer3Mark.
     */
    public final ImageView getJackhammerCheck() { return answer1Mark; }
    public final ImageView getHammerCheck() { return answer2Mark; }
    public final ImageView getGlueCheck() { return answer3Mark; }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached, then adds the root to parent only when asked; parent may be null only
     * when attachToParent is false.
     */
    public static OviraptorScene1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_oviraptor_scene1, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static OviraptorScene1Binding bind(View rootView) {
        // Order matters: views[i] becomes the (i+1)th constructor argument after the root. So
        // guide_text at index 0 fills guideText and action_button at index 15 fills actionButton,
        // and an added or moved id means shifting every later index in the constructor call.
        int[] ids = {R.id.guide_text, R.id.guide_image, R.id.choices_layout, R.id.choice1_layout, R.id.choice2_layout, R.id.choice3_layout, R.id.answer1_mark, R.id.answer1_text, R.id.answer2_mark, R.id.answer2_text, R.id.answer3_mark, R.id.answer3_text, R.id.wrong_layout, R.id.retry_button, R.id.next_layout, R.id.action_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                // Only the first missing id in table order is named; ids after it go unchecked in
                // that call.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a ConstraintLayout and each view must match its cast, or
        // ClassCastException follows. For example, views[13] and views[15] must be Buttons.
        return new OviraptorScene1Binding((ConstraintLayout) rootView, (TextView) views[0], (ImageView) views[1], (FrameLayout) views[2], (FrameLayout) views[3], (FrameLayout) views[4], (FrameLayout) views[5], (ImageView) views[6], (TextView) views[7], (ImageView) views[8], (TextView) views[9], (ImageView) views[10], (TextView) views[11], (FrameLayout) views[12], (Button) views[13], (FrameLayout) views[14], (Button) views[15]);
    }
}
