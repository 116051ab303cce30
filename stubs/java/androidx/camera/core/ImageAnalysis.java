/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.graphics.ImageFormat;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Hands the analyzer one frame at a time while bound; the next comes 100 ms after it is closed. */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camera-frames");
        thread.setDaemon(true);
        return thread;
    });

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * Stored only: frames always come one at a time, while CameraX with STRATEGY_BLOCK_PRODUCER
     * can hand out several before earlier ones close.
     */
    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;
    private int generation;

    ImageAnalysis(Builder builder) {
        super(builder.targetRotation);
        backpressureStrategy = builder.backpressureStrategy;
    }

    public int getBackpressureStrategy() { return backpressureStrategy; }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        restart();
    }

    public synchronized void clearAnalyzer() {
        analyzer = null;
        generation++;
    }

    @Override
    synchronized void onBind(Camera camera) {
        super.onBind(camera);
        restart();
    }

    private void restart() {
        generation++;
        if (camera != null && analyzer != null) {
            deliver(generation);
        }
    }

    private synchronized void deliver(int forGeneration) {
        if (forGeneration != generation || camera == null || analyzer == null) {
            return;
        }
        Analyzer target = analyzer;
        FrameImage image = new FrameImage(CameraFrames.frame(), ImageFormat.YUV_420_888,
                () -> TIMER.schedule(() -> deliver(forGeneration), 100, TimeUnit.MILLISECONDS));
        // Rotation is always 0 here; CameraX derives it from the sensor and target rotation.
        executor.execute(() -> target.analyze(new FrameProxy(image, 0)));
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int targetRotation;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        /**
         * Ignored: frames keep the CameraFrames image size.
         */
        public Builder setTargetResolution(android.util.Size resolution) {
            return this;
        }

        public ImageAnalysis build() { return new ImageAnalysis(this); }
    }
}
