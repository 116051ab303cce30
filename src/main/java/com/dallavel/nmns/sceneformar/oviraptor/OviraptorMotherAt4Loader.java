/*
 * Starts loading the idle oviraptor model at construction and hands the result through thenAccept
 * to a MotherAt4IdleModelSetter tied to this loader. The caller's position and rotation are kept
 * by reference. scaleFactor 0.5 and rotationAngle 90 are assigned before the load begins. The
 * constructor does not set the nodes or the idle animator.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.animation.ModelAnimator;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.common.collect.w8;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

/**
 * Loads the idle oviraptor mother model with a position and rotation.
 */
public final class OviraptorMotherAt4Loader {

    public final Context mContext;
    public final Vector3 position;
    public final Quaternion rotation;

    public Renderable idleRenderable;
    public Node motherNode;
    public Node motherChildNode;
    public ModelAnimator idleAnimator;

    public float scaleFactor;
    public float rotationAngle;

    public OviraptorMotherAt4Loader(Context context, Vector3 position, Quaternion rotation) {
        super();
        mContext = context;
        this.position = position;
        this.rotation = rotation;
        this.scaleFactor = 0.5F;
        this.rotationAngle = 90.0F;

        // idleRenderable has not been assigned at this point, so the load always starts.
        if (this.idleRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/Oviraptor_idle.sfb", builder, mContext)).build();
            MotherAt4IdleModelSetter callback = new MotherAt4IdleModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(6, callback));
            // This loader passes 2 to the ErrorHandlerFunction it shares with MomoAnchorNode (tag
            // 0) and OviraptorEnvLoader (tag 1).
            ErrorHandlerFunction errorFuture = new ErrorHandlerFunction(this, 2);
            w8.z(successFuture, errorFuture);
        }
    }
}
