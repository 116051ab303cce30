/*
 * Starts two model loads for the baby oviraptor, idle and jog, from the app files directory as
 * soon as it is constructed. Each result goes through thenAccept to BabyIdleModelSetter or
 * BabyJogModelSetter, and each setter is given this loader. The constructor itself assigns none of
 * the four renderable and node fields, so readers such as OviraptorAnswerCallback null-check
 * jogNode.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.common.collect.w8;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

public final class OviraptorBabyLoader {

    public final Context mContext;
    /**
     * Kept by reference from the caller; OviraptorAnswerCallback reads its z as the start of the
     * baby's slide.
     */
    public final Vector3 mPosition;

    public Renderable idleRenderable;
    public Renderable jogRenderable;
    public Node idleNode;
    public Node jogNode;

    public OviraptorBabyLoader(Context context, Vector3 position) {
        super();
        mContext = context;
        mPosition = position;

        // Both renderable fields are still null here because nothing has set them yet, so both
        // loads always start.
        if (idleRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/OviraptorBaby_idle.sfb", builder, mContext)).build();
            BabyIdleModelSetter callback = new BabyIdleModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(1, callback));
            // Each load gets its own MainThreadErrorHandler, told apart by 0 for idle and 1 for
            // jog.
            MainThreadErrorHandler errorFuture = new MainThreadErrorHandler(this, 0);
            w8.q(successFuture, errorFuture);
        }

        if (jogRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/OviraptorBaby_jog.sfb", builder, mContext)).build();
            BabyJogModelSetter callback = new BabyJogModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(2, callback));
            MainThreadErrorHandler errorFuture = new MainThreadErrorHandler(this, 1);
            w8.w(successFuture, errorFuture);
        }
    }

}
