package image;

import android.os.Looper;

/**
 * Checks made before a network image view is given a new url and loader.
 */
public final class ImageCacheHelper {

    private ImageCacheHelper() {
    }

    /** Image views may only be loaded from the main thread. */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }
}
