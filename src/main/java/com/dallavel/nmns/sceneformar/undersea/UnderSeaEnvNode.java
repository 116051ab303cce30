/*
 * Holds the undersea environment model, loading Undersea_env.sfb from the app's files directory
 * when constructed. UnderSeaEnvModelSetter receives the built model once the future completes, and
 * load failures go to the handler attached through FutureUtils.attachEnvErrorHandler.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.content.Context;

import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

public final class UnderSeaEnvNode {
    public final Context context;
    public Renderable envRenderable;


    public UnderSeaEnvNode(Context context) {
        this.context = context;
        // envRenderable is null in any fresh instance, so construction always starts the load, and
        // the field stays null until the future completes.
        if (this.envRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture future = ((ModelRenderable.Builder) MarkerFactory.setModelSource(this.context.getFilesDir()
                    .getPath(), "/undersea/Undersea_env.sfb", builder, context)).build();

            UnderSeaEnvModelSetter consumer = new UnderSeaEnvModelSetter(this);
            FutureUtils.attachEnvErrorHandler(future.thenAccept(new InvokeConsumer(17, consumer)),
                    new ErrorHandlerFunction(this, 2));
        }
    }
}
