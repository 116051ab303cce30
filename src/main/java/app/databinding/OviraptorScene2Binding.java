/*
 * Binds fragment_oviraptor_scene2: bind looks up twenty-seven ids below the root, throws on the
 * first missing one, and passes the found views to the constructor in table order. The table lists
 * three ids twice, so some fields share one view. buttonShowBoneChoiceFragment and mainButton are
 * the same Button, as are buttonShowBodyFragment and retryButton, and actionButton and nextButton.
 * A label or listener set through either field of a pair shows on the other.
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
 * The second oviraptor scene: the objective, the topper and ostrich head, the bone choice container and its buttons;
 * then the subtitle with its main button (the bone choice button: the click that it takes steps its own label on), the tools, the egg turn and the quiz (question, answers, right and wrong texts, retry and next).
 * The listeners' part names are the rows that show (OviraptorScene2ClickListener's cases): the left and right body and the left wing are the three tools, the right wing,
 * neck and left leg the three answers, the right leg the egg turn's way to the question and the head the question's way back to the egg;
 * the body button is the retry and the action button the next.
 */
public final class OviraptorScene2Binding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView textObjective;
    public final ConstraintLayout topperConstraintLayout;
    public final ConstraintLayout headOstrichConstraintLayout;
    public final ConstraintLayout headConstraintLayout;
    public final ConstraintLayout leftBodyConstraintLayout;
    public final ConstraintLayout rightBodyConstraintLayout;
    public final ConstraintLayout leftWingConstraintLayout;
    public final ConstraintLayout rightWingConstraintLayout;
    public final ImageView neckImageView;
    public final ImageView leftLegImageView;
    public final ImageView rightLegImageView;
    public final FrameLayout oviraptorFragmentContainer;
    /**
     * The same view as mainButton; both come from button_show_bone_choice_fragment.
     */
    public final Button buttonShowBoneChoiceFragment;
    /**
     * Looked up from retry_button, so it is the same view as retryButton.
     */
    public final Button buttonShowBodyFragment;
    public final Button buttonGoBackToTopper;
    /**
     * Looked up from next_button, so it is the same view as nextButton.
     */
    public final Button actionButton;
    public final LinearLayout answerOptions;
    public final TextView correctText;
    public final FrameLayout eggTurnLayout;
    public final Button mainButton;
    public final Button nextButton;
    public final TextView questionText;
    public final Button retryButton;
    public final LinearLayout subtitleLayout;
    public final TextView subtitleText;
    public final LinearLayout toolLayout;
    public final TextView wrongText;

    /**
     * Takes each view separately even where bind passes one view twice; the constructor neither
     * checks nor links the pairs.
     */
    public OviraptorScene2Binding(ConstraintLayout rootLayout, TextView textObjective, ConstraintLayout topperConstraintLayout, ConstraintLayout headOstrichConstraintLayout, ConstraintLayout headConstraintLayout, ConstraintLayout leftBodyConstraintLayout, ConstraintLayout rightBodyConstraintLayout, ConstraintLayout leftWingConstraintLayout, ConstraintLayout rightWingConstraintLayout, ImageView neckImageView, ImageView leftLegImageView, ImageView rightLegImageView, FrameLayout oviraptorFragmentContainer, Button buttonShowBoneChoiceFragment, Button buttonShowBodyFragment, Button buttonGoBackToTopper, Button actionButton, LinearLayout answerOptions, TextView correctText, FrameLayout eggTurnLayout, Button mainButton, Button nextButton, TextView questionText, Button retryButton, LinearLayout subtitleLayout, TextView subtitleText, LinearLayout toolLayout, TextView wrongText) {
        this.rootLayout = rootLayout;
        this.textObjective = textObjective;
        this.topperConstraintLayout = topperConstraintLayout;
        this.headOstrichConstraintLayout = headOstrichConstraintLayout;
        this.headConstraintLayout = headConstraintLayout;
        this.leftBodyConstraintLayout = leftBodyConstraintLayout;
        this.rightBodyConstraintLayout = rightBodyConstraintLayout;
        this.leftWingConstraintLayout = leftWingConstraintLayout;
        this.rightWingConstraintLayout = rightWingConstraintLayout;
        this.neckImageView = neckImageView;
        this.leftLegImageView = leftLegImageView;
        this.rightLegImageView = rightLegImageView;
        this.oviraptorFragmentContainer = oviraptorFragmentContainer;
        this.buttonShowBoneChoiceFragment = buttonShowBoneChoiceFragment;
        this.buttonShowBodyFragment = buttonShowBodyFragment;
        this.buttonGoBackToTopper = buttonGoBackToTopper;
        this.actionButton = actionButton;
        this.answerOptions = answerOptions;
        this.correctText = correctText;
        this.eggTurnLayout = eggTurnLayout;
        this.mainButton = mainButton;
        this.nextButton = nextButton;
        this.questionText = questionText;
        this.retryButton = retryButton;
        this.subtitleLayout = subtitleLayout;
        this.subtitleText = subtitleText;
        this.toolLayout = toolLayout;
        this.wrongText = wrongText;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached and attaches only when asked, so bind always gets the layout root; parent
     * must be non-null when attachToParent is true.
     */
    public static OviraptorScene2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_oviraptor_scene2, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static OviraptorScene2Binding bind(View rootView) {
        // Index i fills the (i+1)th constructor argument after the root. Indexes 12 and 19 both
        // read button_show_bone_choice_fragment, 13 and 22 read retry_button, and 15 and 20 read
        // next_button. Adding or moving an id means shifting every later views index in the
        // constructor call.
        int[] ids = {R.id.text_objective, R.id.topper_constraint_layout, R.id.head_ostrich_constraint_layout, R.id.head_constraint_layout, R.id.left_body_constraint_layout, R.id.right_body_constraint_layout, R.id.left_wing_constraint_layout, R.id.right_wing_constraint_layout, R.id.neck_image_view, R.id.left_leg_image_view, R.id.right_leg_image_view, R.id.oviraptor_fragment_container, R.id.button_show_bone_choice_fragment, R.id.retry_button, R.id.button_go_back_to_topper, R.id.next_button, R.id.answer_options, R.id.correct_text, R.id.egg_turn_layout, R.id.button_show_bone_choice_fragment, R.id.next_button, R.id.question_text, R.id.retry_button, R.id.subtitle_layout, R.id.subtitle_text, R.id.tool_layout, R.id.wrong_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A repeated id is simply looked up again and finds the same view, so the duplicates
            // never fail here.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Only the first missing id in table order is named; later ones go unchecked in
                // that call.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a ConstraintLayout and each view must match its cast, or
        // ClassCastException follows. For example, views[8] to views[10] must be ImageViews, and
        // views[16], views[23] and views[25] must be LinearLayouts.
        return new OviraptorScene2Binding((ConstraintLayout) rootView, (TextView) views[0], (ConstraintLayout) views[1], (ConstraintLayout) views[2], (ConstraintLayout) views[3], (ConstraintLayout) views[4], (ConstraintLayout) views[5], (ConstraintLayout) views[6], (ConstraintLayout) views[7], (ImageView) views[8], (ImageView) views[9], (ImageView) views[10], (FrameLayout) views[11], (Button) views[12], (Button) views[13], (Button) views[14], (Button) views[15], (LinearLayout) views[16], (TextView) views[17], (FrameLayout) views[18], (Button) views[19], (Button) views[20], (TextView) views[21], (Button) views[22], (LinearLayout) views[23], (TextView) views[24], (LinearLayout) views[25], (TextView) views[26]);
    }
}
