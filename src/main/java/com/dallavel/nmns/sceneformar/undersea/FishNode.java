/*
 * Holds a fish model for the AR scene: the constructor starts an asynchronous load of the model
 * file, and attachToAnchor later places it in the scene under a new anchor node. The loaded result
 * is passed to FishModelSetter; while renderable is still null, attachToAnchor returns without
 * building anything, leaving anchorNode and node null.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.content.Context;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.ux.ArFragment;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.sceneformar.oviraptor.FutureErrorHandlers;

import java.io.File;
import java.util.concurrent.CompletableFuture;

public final class FishNode{

    public final Context context;
    public final Vector3 position;
    public AnchorNode anchorNode;
    public Node node;
    public Renderable renderable;

    public FishNode(Context context,Vector3 position){
        this.context=context;
        this.position=position;
        if(renderable==null){
            // Load the fish model from the app's files directory
            File path = context.getFilesDir();
            // MarkerFactory.setSource is given the files directory and the fish file path; build
            // returns at once and the future completes later.
            CompletableFuture<ModelRenderable> stage = ((ModelRenderable.Builder) MarkerFactory.setSource(path.getPath(),"/undersea/fish.sfb",ModelRenderable.builder(),context)).build();
            FishModelSetter closure = new FishModelSetter(this);
            CompletableFuture<Void> future = stage.thenAccept(new InvokeConsumer(10,closure));
            // A load failure goes to ErrorHandlerFunction with this holder and mode 1 instead of
            // reaching the thenAccept step.
            FutureErrorHandlers.attachRetryUnderseaHandler(future,new ErrorHandlerFunction(this,1));
        }
    }

    public final void attachToAnchor(Anchor anchor, ArFragment arFragment){
        if (renderable==null){
            return;
        }
        anchorNode=new AnchorNode(anchor);
        anchorNode.setParent(arFragment.getArSceneView().getScene());
        node=new Node();
        // Scale 0.7 on each axis and a -90 degree turn about the vertical Y axis, applied relative
        // to the anchor along with the given position.
        node.setLocalScale(new Vector3(0.7f,0.7f,0.7f));
        node.setLocalPosition(position);
        node.setLocalRotation(Quaternion.axisAngle(new Vector3(0.0f,1.0f,0.0f),-90.0f));
        node.setParent(anchorNode);
        node.setRenderable(renderable);
    }
}
