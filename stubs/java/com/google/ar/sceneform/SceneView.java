/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A view holding a scene; while resumed it runs a frame every 33 ms on the main thread. */
public class SceneView extends SurfaceView {
    private static final long FRAME_MILLIS = 33L;

    private final Scene scene;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long lastFrameNanos;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            doFrame(System.nanoTime());
            // Sceneform's SceneView runs its frames from Choreographer callbacks at the display
            // refresh rate; this stub reposts 33 ms after each frame's work ends, so it runs no
            // more than about 30 frames a second.
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public SceneView(Context context) {
        this(context, null);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scene = new Scene(this);
    }

    public Scene getScene() { return scene; }

    public void resume() throws Exception {
        if (!running) {
            running = true;
            lastFrameNanos = System.nanoTime();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        pause();
    }

    /** Runs one frame now. */
    public void doFrame(long frameTimeNanos) {
        if (!onBeginFrame(frameTimeNanos)) {
            return;
        }
        long delta = lastFrameNanos == 0 ? 0 : frameTimeNanos - lastFrameNanos;
        lastFrameNanos = frameTimeNanos;
        scene.dispatchUpdate(new FrameTime(frameTimeNanos, Math.max(0, delta)));
    }

    boolean onBeginFrame(long frameTimeNanos) {
        return true;
    }
}
