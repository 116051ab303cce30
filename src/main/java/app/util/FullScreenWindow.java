package app.util;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * Window calls of the full-screen image and video screens (Android 11 and later): layoutUnderSystemBars lays the
 * content out under the system bars, showBarsOnSwipe lets hidden bars come back only for a moment on a swipe.
 */
public final class FullScreenWindow {

    private FullScreenWindow() {
    }

    @RequiresApi(30)
    public static void layoutUnderSystemBars(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    @RequiresApi(30)
    public static void showBarsOnSwipe(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
