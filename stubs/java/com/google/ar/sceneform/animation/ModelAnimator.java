/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.animation;

import android.animation.ValueAnimator;

import com.google.ar.sceneform.rendering.AnimationData;
import com.google.ar.sceneform.rendering.ModelRenderable;

/** Plays one animation of a model: a value animator from 0 to 1 over the animation's duration. */
public class ModelAnimator extends ValueAnimator {
    private final AnimationData animationData;
    private final ModelRenderable renderable;

    public ModelAnimator(AnimationData animationData, ModelRenderable renderable) {
        this.animationData = animationData;
        this.renderable = renderable;
        setFloatValues(0f, 1f);
        setDuration(animationData.getDurationMs());
    }

    public AnimationData getAnimationData() { return animationData; }

    public ModelRenderable getRenderable() { return renderable; }
}
