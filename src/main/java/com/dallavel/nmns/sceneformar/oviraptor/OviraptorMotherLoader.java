/*
 * Starts two loads at construction, the incubating oviraptor and the nest, from the app files
 * directory, and passes each result through thenAccept to its own setter with this loader. Errors
 * go to an ErrorToastFunction, tagged 0 for the incubate model and 1 for the nest. It is attached
 * through FutureHandlers, which calls exceptionally on the thenAccept future. Position and
 * rotation are kept by reference, and the constructor does not assign the nodes or the incubate
 * animator.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.animation.ModelAnimator;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

/**
 * Loads the incubating oviraptor and nest models with a position and rotation.
 */
public final class OviraptorMotherLoader {

    public final Context mContext;
    public final Vector3 position;
    public final Quaternion rotation;

    public Renderable incubateRenderable;
    public Renderable nestRenderable;
    public Node incubateNode;
    public Node nestNode;
    public ModelAnimator incubateAnimator;

    public OviraptorMotherLoader(Context context, Vector3 position, Quaternion rotation) {
        super();
        mContext = context;
        this.position = position;
        this.rotation = rotation;

        // Neither renderable has been assigned before these checks, so both loads always start.
        if (this.incubateRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/Oviraptor_incubate.sfb", builder, mContext)).build();
            MotherIncubateModelSetter callback = new MotherIncubateModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(7, callback));
            ErrorToastFunction errorFuture = new ErrorToastFunction(this, 0);
            // Attached to the thenAccept future rather than the build future, so the handler also
            // sees an exception thrown by MotherIncubateModelSetter, not only a failed build.
            FutureHandlers.attachMotherErrorHandler(successFuture, errorFuture);
        }

        if (this.nestRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/nest_clean.sfb", builder, mContext)).build();
            MotherNestModelSetter callback = new MotherNestModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(8, callback));
            ErrorToastFunction errorFuture = new ErrorToastFunction(this, 1);
            // attachNestFailHandler also just calls exceptionally, so the nest follows the same
            // error path as the incubate model.
            FutureHandlers.attachNestFailHandler(successFuture, errorFuture);
        }
    }

}
