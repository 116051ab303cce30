/*
 * Starts two model loads at construction, the eggshell and the hatched baby, from the app files
 * directory. Each result goes through thenAccept to EggshellModelSetter or EggHatchedModelSetter,
 * and each setter is given this loader. Each load also gets a LoadFailureHandler tagged 0 or 1.
 * The constructor sets only the context and position; the nodes, both animators and hatchTime keep
 * their defaults (null and 0) until they are assigned elsewhere.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.animation.ModelAnimator;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.common.collect.w8;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

/**
 * Loads the eggshell and hatched OviraptorBaby models.
 */
public final class OviraptorEggLoader {

    public final Context mContext;
    public final Vector3 mPosition;

    public Renderable eggshellRenderable;
    public Renderable hatchedRenderable;
    public Node eggshellNode;
    public Node hatchedNode;
    public ModelAnimator hatchAnimator;
    public ModelAnimator shellAnimator;
    public long hatchTime;

    public OviraptorEggLoader(Context context, Vector3 position) {
        super();
        mContext = context;
        mPosition = position;

        // Nothing has assigned eggshellRenderable or hatchedRenderable before these checks, so
        // both loads always start.
        if (eggshellRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/eggshell.sfb", builder, mContext)).build();
            EggshellModelSetter callback = new EggshellModelSetter(this);
            // thenAccept runs the setter only when the build completes without an exception.
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(3, callback));
            // The second argument tells the two loads apart: 0 for the eggshell, 1 for the hatched
            // model.
            LoadFailureHandler errorFuture = new LoadFailureHandler(this, 0);
            w8.r(successFuture, errorFuture);
        }

        if (hatchedRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/OviraptorBaby_hatched_0328.sfb", builder, mContext)).build();
            EggHatchedModelSetter callback = new EggHatchedModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(4, callback));
            LoadFailureHandler errorFuture = new LoadFailureHandler(this, 1);
            w8.x(successFuture, errorFuture);
        }
    }

}
