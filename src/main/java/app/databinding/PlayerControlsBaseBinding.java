/*
 * Abstract data binding that holds the views of a player controls layout and declares no bound
 * variables, so subclasses only manage rebinding state. Passing 0 to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PlayerControlsBaseBinding extends ViewDataBinding {
    public final MaterialButton nextButton;

    public final MaterialButton playButton;

    public final TextView durationText;

    public final TextView timeText;

    public final MaterialButton stopButton;

    public final ConstraintLayout controlsLayout;

    public final View seekDivider;

    public final com.bumptech.glide.load.engine.d_2 glideTarget;

    public final RelativeLayout progressLayout;

    public final ImageView coverImage;

    public final View overlayView;

    /**
     * Each view is stored exactly as passed, with no null checks; PlayerControlsBinding forwards
     * its arguments here in the same order.
     */
    public PlayerControlsBaseBinding(Object bindingComponent, View root, MaterialButton nextButton,
            MaterialButton playButton, TextView durationText, TextView timeText, MaterialButton stopButton,
            ConstraintLayout controlsLayout, View seekDivider, com.bumptech.glide.load.engine.d_2 glideTarget,
            RelativeLayout progressLayout, ImageView coverImage, View overlayView) {
        super(bindingComponent, root, 0);
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.durationText = durationText;
        this.timeText = timeText;
        this.stopButton = stopButton;
        this.controlsLayout = controlsLayout;
        this.seekDivider = seekDivider;
        this.glideTarget = glideTarget;
        this.progressLayout = progressLayout;
        this.coverImage = coverImage;
        this.overlayView = overlayView;
    }
}
