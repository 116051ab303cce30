/*
 * Holds the undersea fish model, loading Undersea_Env_Fish.sfb from the app's files directory when
 * constructed. UnderSeaFishModelSetter receives the built model once the future completes, and
 * failures go to the handler attached through FutureUtils.attachFishErrorHandler.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.content.Context;

import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.concurrent.CompletableFuture;

public final class UnderSeaFishNode {
    public final Context context;
    public Renderable fishRenderable;

    public UnderSeaFishNode(Context context) {

        this.context = context;
        // fishRenderable is null in any fresh instance, so the load always starts, and code
        // reading it right after construction sees null until loading finishes.
        if (this.fishRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture future = ((ModelRenderable.Builder) MarkerFactory.setModelSource(context.getFilesDir()
                    .getPath(), "/undersea/Undersea_Env_Fish.sfb", builder, context)).build();

            UnderSeaFishModelSetter consumer = new UnderSeaFishModelSetter(this);
            FutureUtils.attachFishErrorHandler(future.thenAccept(new InvokeConsumer(18, consumer)),
                    new ErrorHandlerFunction(this, 3));
        }
    }
}
