/* Stand-in for the commercial AR SDK under com.evvivo (not on Maven): called members only. It renders nothing and runs no JavaScript. */
package com.evvivo.common.camera;

public final class CameraSettings {
    public enum CameraPosition { DEFAULT, FRONT, BACK }
    public enum CameraResolution { SD_640x480, HD_1280x720, FULL_HD_1920x1080, AUTO }
    public enum CameraFocusMode { ONCE, CONTINUOUS }

    private CameraSettings() {
    }
}
