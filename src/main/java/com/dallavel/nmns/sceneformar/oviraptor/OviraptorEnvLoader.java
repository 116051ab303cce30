/*
 * Starts loading the circular environment model as soon as it is constructed and passes the result
 * through thenAccept to an EnvModelSetter tied to this loader. The constructor itself assigns
 * neither envNode nor envRenderable.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.common.collect.w8;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

/**
 * Loads the environment model.
 */
public final class OviraptorEnvLoader {

    public final Context mContext;
    public Node envNode;
    public Renderable envRenderable;

    public OviraptorEnvLoader(Context context) {
        super();
        mContext = context;

        // The test is on envNode rather than envRenderable; both are still null at this point, so
        // the load always starts.
        if (envNode == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture<ModelRenderable> completableFutureModelRenderable =
                    ((ModelRenderable.Builder) MarkerFactory.setModelSource(mContext.getFilesDir().getPath(),
                            "/oviraptor/Oviraptor_Env_circle.sfb", builder, mContext)).build();
            EnvModelSetter callback = new EnvModelSetter(this);
            CompletableFuture successFuture = completableFutureModelRenderable.thenAccept(
                    new FunctionConsumer(5, callback));
            // ErrorHandlerFunction is shared with MomoAnchorNode (tag 0) and
            // OviraptorMotherAt4Loader (tag 2); this loader passes 1.
            ErrorHandlerFunction errorFuture = new ErrorHandlerFunction(this, 1);
            w8.v(successFuture, errorFuture);
        }
    }
}
