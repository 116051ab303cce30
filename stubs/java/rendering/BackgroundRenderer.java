/*
 * Stand-in for the ARCore samples' background renderer (sample code drawing the camera image with
 * OpenGL; a renderer is not rebuilt here): it keeps the camera texture name and draws nothing.
 */
package rendering;

import android.content.Context;

import com.google.ar.core.Frame;

public final class BackgroundRenderer {
    /** The texture the session writes the camera image to; -1 until the GL thread made one. */
    public int cameraTextureId = -1;

    /** Names the camera texture; there is no GL texture behind it here. */
    public void createOnGlThread(Context context) {
        cameraTextureId = 0;
    }

    public void draw(Frame frame) {
    }
}
