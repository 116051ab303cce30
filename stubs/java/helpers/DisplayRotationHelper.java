/*
 * Stand-in for the ARCore samples' display rotation helper (sample code, not a served library):
 * it tells the AR session the view's size and the display's rotation after they change.
 */
package helpers;

import android.content.Context;
import android.view.WindowManager;

import com.google.ar.core.Session;

public final class DisplayRotationHelper {
    private final Context context;
    private boolean viewportChanged;
    private int viewportWidth;
    private int viewportHeight;

    public DisplayRotationHelper(Context context) {
        this.context = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Records the new view size; the session gets it on the next frame. */
    public void onSurfaceChanged(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        viewportChanged = true;
    }

    /** Passes a changed view size, with the display's rotation, to the session once. */
    public void updateSessionIfNeeded(Session session) {
        if (viewportChanged) {
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            session.setDisplayGeometry(rotation, viewportWidth, viewportHeight);
            viewportChanged = false;
        }
    }
}
