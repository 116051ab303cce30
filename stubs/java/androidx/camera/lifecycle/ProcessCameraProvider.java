/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraFrames;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds use cases to one of two plain cameras (back and front) that see the same image. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** Not a CameraX member: what the cameras see from now on (null: plain grey). */
    public static void setCameraImage(Bitmap image) {
        CameraFrames.setImage(image);
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        return true;
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        int lens = cameraSelector.getLensFacing() == null ? CameraSelector.LENS_FACING_BACK : cameraSelector.getLensFacing();
        Camera camera = () -> new CameraInfo() {
            @Override public int getSensorRotationDegrees() { return lens == CameraSelector.LENS_FACING_FRONT ? 270 : 90; }
            @Override public boolean hasFlashUnit() { return lens == CameraSelector.LENS_FACING_BACK; }
        };
        for (UseCase useCase : useCases) {
            if (useCase != null) {
                bound.add(useCase);
                UseCaseBinding.bind(useCase, camera);
            }
        }
        // As CameraX does, a destroyed owner's use cases are unbound.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbind(useCases);
            }
        });
        return camera;
    }

    public synchronized boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (bound.remove(useCase)) {
                UseCaseBinding.bind(useCase, null);
            }
        }
    }

    public synchronized void unbindAll() {
        for (UseCase useCase : bound) {
            UseCaseBinding.bind(useCase, null);
        }
        bound.clear();
    }
}
