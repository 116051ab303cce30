package androidx.media3.exoplayer.source.mediaparser;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * Window calls of the full-screen image and video screens (Android 11 and later): v lays the
 * content out under the system bars, w lets hidden bars come back only for a moment on a swipe.
 */
public final class a_2 {

    private a_2() {
    }

    @RequiresApi(30)
    public static void v(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    @RequiresApi(30)
    public static void w(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
