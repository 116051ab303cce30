package sample;

import com.evvivo.common.camera.CameraSettings;

import java.util.List;

/**
 * Collects the settings of one AR sample from evvivo_models/models.json; unset camera settings keep
 * the defaults below. SampleData takes its values from here.
 */
public class SampleDataBuilder {
    public final String name;
    public final String path;
    public Class activityClass;
    public List requiredExtensions;
    public int requiredFeatures;
    public CameraSettings.CameraPosition cameraPosition = CameraSettings.CameraPosition.BACK;
    public CameraSettings.CameraResolution cameraResolution = CameraSettings.CameraResolution.SD_640x480;
    public CameraSettings.CameraFocusMode cameraFocusMode = CameraSettings.CameraFocusMode.CONTINUOUS;
    public boolean camera2Enabled = true;

    public SampleDataBuilder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
