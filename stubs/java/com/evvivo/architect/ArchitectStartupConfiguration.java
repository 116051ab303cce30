/* Stand-in for the commercial AR SDK under com.evvivo (not on Maven): called members only. It renders nothing and runs no JavaScript. */
package com.evvivo.architect;

import com.evvivo.common.camera.CameraSettings;

public class ArchitectStartupConfiguration {
    public static final class Features {
        public static final int Geo = 1;
        public static final int ImageTracking = 2;
        public static final int InstantTracking = 4;
        public static final int ObjectTracking = 8;

        private Features() {
        }
    }

    private String licenseKey;
    private CameraSettings.CameraPosition cameraPosition = CameraSettings.CameraPosition.DEFAULT;
    private CameraSettings.CameraResolution cameraResolution = CameraSettings.CameraResolution.SD_640x480;
    private CameraSettings.CameraFocusMode cameraFocusMode = CameraSettings.CameraFocusMode.CONTINUOUS;
    private boolean camera2Enabled = true;
    private int features = Features.Geo | Features.ImageTracking | Features.InstantTracking | Features.ObjectTracking;

    public String getLicenseKey() { return licenseKey; }
    public void setLicenseKey(String licenseKey) { this.licenseKey = licenseKey; }
    public CameraSettings.CameraPosition getCameraPosition() { return cameraPosition; }
    public void setCameraPosition(CameraSettings.CameraPosition cameraPosition) { this.cameraPosition = cameraPosition; }
    public CameraSettings.CameraResolution getCameraResolution() { return cameraResolution; }
    public void setCameraResolution(CameraSettings.CameraResolution cameraResolution) { this.cameraResolution = cameraResolution; }
    public CameraSettings.CameraFocusMode getCameraFocusMode() { return cameraFocusMode; }
    public void setCameraFocusMode(CameraSettings.CameraFocusMode cameraFocusMode) { this.cameraFocusMode = cameraFocusMode; }
    public boolean isCamera2Enabled() { return camera2Enabled; }
    public void setCamera2Enabled(boolean camera2Enabled) { this.camera2Enabled = camera2Enabled; }
    public int getFeatures() { return features; }
    public void setFeatures(int features) { this.features = features; }
}
