/*
 * Anchor node that starts loading the Buby.sfb model from the app's files directory as soon as it
 * is built. The model arrives asynchronously: BubuModelSetter receives it when the future
 * completes, and failures go to the handler attached through FutureErrorHandlers.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.content.Context;

import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.sceneformar.oviraptor.FutureErrorHandlers;

import java.util.concurrent.CompletableFuture;

public final class BubuNode extends AnchorNode {

    public final Context context;

    public BubuNode(Context context) {
        this.context = context;
        // A new AnchorNode has no renderable yet, so the load starts here, and the node stays
        // without a model until the future completes.
        if (this.getRenderable() == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture future = ((ModelRenderable.Builder) MarkerFactory.setModelSource(context.getFilesDir()
                    .getPath(), "/undersea/Buby.sfb", builder, context)).build();

            BubuModelSetter consumer = new BubuModelSetter(this);
            FutureErrorHandlers.attachUnderseaErrorHandler(future.thenAccept(new InvokeConsumer(0, consumer)), new ErrorHandlerFunction(this, 0));
        }

        new Vector3(1.0F, 0.0F, -2.0F);
    }
}
