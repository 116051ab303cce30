/*
 * Stand-in for com.google.android.gms.vision.CameraSource (play-services-vision-common, served): the
 * served source drives android.hardware.Camera, which gives no frames under Robolectric. There is no
 * camera here either: while started, this one hands its detector the image the camera stand-in sees
 * (androidx.camera.core.CameraFrames, the plain image the CameraX stand-in shows) as a frame every
 * 100 ms on the main looper, so the app's own detector and processor run on it.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import androidx.camera.core.CameraFrames;

import java.io.IOException;

public class CameraSource {
    private static final long FRAME_INTERVAL_MS = 100;

    private final Detector<?> detector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private int frameId;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            Bitmap image = CameraFrames.frame();
            detector.receiveFrame(new Frame.Builder()
                    .setBitmap(image)
                    .setId(frameId++)
                    .setTimestampMillis(SystemClock.elapsedRealtime())
                    .build());
            if (started) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (!started) {
            started = true;
            handler.post(nextFrame);
        }
        return this;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(nextFrame);
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.detector = detector;
        }

        /** The stand-in's frames are the camera stand-in's image, whatever size is asked. */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
