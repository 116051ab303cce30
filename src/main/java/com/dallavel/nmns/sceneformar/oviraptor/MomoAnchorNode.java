/*
 * Anchor node that starts loading the Momo_5Ani model from the app files directory as it is
 * constructed and hands the result to a MomoModelSetter tied to this node. The idle and jog
 * animators are filled in from outside. Each play method restarts its own animator from the
 * beginning and loops it without limit, and does nothing while that animator is still null.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.animation.ValueAnimator;
import android.content.Context;

import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.animation.ModelAnimator;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.ux.TransformableNode;
import com.google.common.collect.w8;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

/**
 * Anchor node that loads the Momo model and loops its animations.
 */
public final class MomoAnchorNode extends AnchorNode {

    /**
     * Used only in the constructor, for the files directory path and as the context given to
     * MarkerFactory when loading the model.
     */
    public final Context mContext;
    public ModelAnimator idleAnimator;
    public ModelAnimator jogAnimator;
    public long loopDuration;
    public TransformableNode transformableNode;

    public MomoAnchorNode(Context context) {
        super();
        mContext = context;
        loopDuration = 1625;

        // The load starts only when no renderable is set yet, so constructing the node does not
        // replace one that is already present.
        if (this.getRenderable() == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/Momo_5Ani.sfb", builder, mContext)).build();
            MomoModelSetter callback = new MomoModelSetter(this);
            // Attached with thenAccept, so the consumer runs only after the model builds without
            // an exception; a failed build skips it.
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(0, callback));
            ErrorHandlerFunction errorFuture = new ErrorHandlerFunction(this, 0);
            w8.p(successFuture, errorFuture);
        }

        Vector3 position = new Vector3(1.9F, 0.0F, -1.5F);
    }

    public void playIdleAnimation() {
        ModelAnimator currentAnimator = this.idleAnimator;
        if (currentAnimator != null) {
            // isStarted also covers an animator that was started but is not yet running; pausing
            // and then cancelling stops either case, so the start below plays from the beginning.
            boolean isRunning = currentAnimator.isStarted() || currentAnimator.isRunning();
            if (isRunning) {
                currentAnimator.pause();
                currentAnimator.cancel();
            }

            currentAnimator.setRepeatCount(ValueAnimator.INFINITE);
            currentAnimator.start();
        }
    }

    public void playJogAnimation() {
        ModelAnimator currentAnimator = this.jogAnimator;
        if (currentAnimator != null) {
            boolean isRunning = currentAnimator.isStarted() || currentAnimator.isRunning();
            if (isRunning) {
                currentAnimator.pause();
                currentAnimator.cancel();
            }

            currentAnimator.setRepeatCount(ValueAnimator.INFINITE);
            currentAnimator.start();
        }
    }

}
