/*
 * Loads three urchin models (idle, walk and eating) asynchronously from the app's files directory,
 * and through moveAlongPath walks an already-placed urchin node in a straight line to a target.
 * Each load hands its result to a setter object when its future completes and routes failures to a
 * LoadErrorHandler. Nothing here waits for these loads, so callers of moveAlongPath cannot assume
 * walkRenderable or swimAnimator are set yet. The move builds an android.graphics.Path in the (z,
 * y) plane, measures it with PathMeasure, and drives it with a ValueAnimator started later on the
 * main thread.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.animation.ModelAnimator;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.LinkedList;
import java.util.concurrent.CompletableFuture;

public final class UrchinNode {

    public final Context context;
    public final Vector3 startPosition;
    public final ARDialogRenderable helper;

    public Renderable idleRenderable;
    public Renderable walkRenderable;
    public Renderable eatRenderable;
    public ModelAnimator idleAnimator;
    public ModelAnimator swimAnimator;

    /**
     * Scene node that gets moved; it is assigned outside this constructor, and moveAlongPath does
     * nothing while it is null.
     */
    public Node urchinNode;

    public UrchinNode(Context context, Vector3 startPosition) {
        this.context = context;
        this.startPosition = startPosition;
        // The three loads start one after another without waiting, each with its own builder and
        // future, so they may complete in any order.
        if (this.idleRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture future = ((ModelRenderable.Builder) MarkerFactory.setModelSource(context.getFilesDir()
                    .getPath(), "/undersea/seaurchin_idle.sfb", builder, context)).build();

            UrchinIdleModelSetter idleLoaded = new UrchinIdleModelSetter(this);
            FutureUtils.attachIdleErrorHandler(future.thenAccept(new InvokeConsumer(13, idleLoaded)), new LoadErrorHandler(this, 1));
        }

        if (this.walkRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture future = ((ModelRenderable.Builder) MarkerFactory.setModelSource(context.getFilesDir()
                    .getPath(), "/undersea/seaurchin_walk.sfb", builder, context)).build();

            UrchinWalkModelSetter walkLoaded = new UrchinWalkModelSetter(this);
            FutureUtils.attachWalkErrorHandler(future.thenAccept(new InvokeConsumer(11, walkLoaded)), new LoadErrorHandler(this, 2));
        }

        if (this.eatRenderable == null) {
            ModelRenderable.Builder builder = ModelRenderable.builder();
            CompletableFuture future = ((ModelRenderable.Builder) MarkerFactory.setModelSource(context.getFilesDir()
                    .getPath(), "/undersea/seaurchin_eating.sfb", builder, context)).build();

            UrchinEatModelSetter eatLoaded = new UrchinEatModelSetter(this);
            FutureUtils.attachEatErrorHandler(future.thenAccept(new InvokeConsumer(12, eatLoaded)), new LoadErrorHandler(this, 0));
        }

        this.helper = new ARDialogRenderable(context);
    }

    /**
     * route and callback are not used directly here but are handed to RoutePathListener along with
     * the node and urchin. target.x is ignored because the path lies in the (z, y) plane.
     */
    public static final void moveAlongPath(UrchinNode urchin, LinkedList route, ScrewSceneCallback callback, Vector3 target, long delayMillis) {
        Node n = urchin.urchinNode;

        if (n != null) {
            // 1. 걷기 모델로 교체
            n.setRenderable(urchin.walkRenderable);

            // Swim Animation 멈춤
            ModelAnimator swimAnimator = urchin.swimAnimator;
            if (swimAnimator != null) {
                // A started or running animator is paused and cancelled before its repeat count is
                // changed and it is started again below.
                if (swimAnimator.isStarted() || swimAnimator.isRunning()) {
                    swimAnimator.pause();
                    swimAnimator.cancel();
                }

                // Swim Animation 시작
                swimAnimator.setRepeatCount(Animation.INFINITE);
                // This runs whether or not the animator was active before, so after this call the
                // swim clip loops whenever swimAnimator exists.
                swimAnimator.start();
            }

            // 2. 좌표로 가는 경로 생성
            Vector3 localPosition = n.getLocalPosition();
            // Only z and y are read: the 2D path uses z as its horizontal axis and y as its
            // vertical axis.
            float z = localPosition.z;
            float y = localPosition.y;

            // Two-element buffer for one (z, y) point, passed to RoutePathListener.
            float[] currentPosition = new float[2];
            Path path = new Path();
            float[] startPosition = new float[]{z, y};
            path.moveTo(startPosition[0], startPosition[1]);
            path.lineTo(target.z, target.y);
            // forceClosed is false, so the measured length covers only the single segment from
            // start to target, with no return leg.
            PathMeasure pathMeasure = new PathMeasure(path, false);

            // 3. 이동 애니메이션 설정
            float pathLength = pathMeasure.getLength();
            // The animated value is the distance travelled along the path, from 0 to its full
            // length, not a 0 to 1 fraction.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, pathLength);
            animator.setInterpolator(new LinearInterpolator()); // 선형 보간 (등속 움직임)
            // Duration grows with distance: a 0.5-unit path gives 9.36 × 0.5 × 1000 = 4680 ms. The
            // long cast drops any fraction, and a zero-length path (node already at target) gives
            // 0 ms.
            animator.setDuration(((long) ((9.36F * pathLength) * 1000))); // 밀리초 단위
            animator.addUpdateListener(
                    new RoutePathListener(pathMeasure, currentPosition, n, route, urchin, callback, 2));

            // 4. delayMillis(ms)만큼 딜레이 후 애니메이션 시작
            Handler handler = new Handler(Looper.getMainLooper());
            // AnimatorStarter wrapping the animator is posted to the main looper, so it runs on
            // the main thread after delayMillis even when this method is called from another
            // thread.
            handler.postDelayed(new AnimatorStarter(animator, 2), delayMillis);
        }
    }

}
