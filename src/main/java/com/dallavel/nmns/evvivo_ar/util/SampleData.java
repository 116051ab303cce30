/*
 * Takes every setting from a SampleDataBuilder in the constructor and then only hands the values
 * back through getters, so the builder can be reused or changed afterwards without touching a
 * built sample. The only value that is copied rather than shared is the required-extension list.
 * Being Serializable, every field it keeps must serialize too.
 */
package com.dallavel.nmns.evvivo_ar.util;

import com.evvivo.common.camera.CameraSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sample.SampleDataBuilder;

/**
 * One AR sample: the world it loads (path under evvivo_models/), the activity that shows it, and the
 * AR SDK's startup settings. Passed to the AR screens as the "sampleData" extra.
 */
public class SampleData implements Serializable {
    private final String name;
    private final String path;
    private final Class activityClass;
    private final List<String> requiredExtensions;
    private final int arFeatures;
    private final CameraSettings.CameraPosition cameraPosition;
    private final CameraSettings.CameraResolution cameraResolution;
    private final CameraSettings.CameraFocusMode cameraFocusMode;
    private final boolean camera2Enabled;

    /** The second argument is unused; every value comes from the builder. */
    public SampleData(SampleDataBuilder builder, int flags) {
        this.name = builder.name;
        this.path = builder.path;
        this.activityClass = builder.activityClass;
        // A null list becomes an empty one, so getRequiredExtensions never returns null. Copying
        // into an ArrayList detaches it from the builder's list and keeps a serializable list
        // type, whatever List the builder held.
        this.requiredExtensions = builder.requiredExtensions == null ? new ArrayList<>() : new ArrayList<String>(builder.requiredExtensions);
        // The builder's requiredFeatures value is stored here under the name arFeatures.
        this.arFeatures = builder.requiredFeatures;
        this.cameraPosition = builder.cameraPosition;
        this.cameraResolution = builder.cameraResolution;
        this.cameraFocusMode = builder.cameraFocusMode;
        this.camera2Enabled = builder.camera2Enabled;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    /**
     * Returns the stored copy itself, so a caller that changes it changes this sample, though not
     * the builder.
     */
    public List<String> getRequiredExtensions() {
        return requiredExtensions;
    }

    public int getArFeatures() {
        return arFeatures;
    }

    public CameraSettings.CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public CameraSettings.CameraResolution getCameraResolution() {
        return cameraResolution;
    }

    public CameraSettings.CameraFocusMode getCameraFocusMode() {
        return cameraFocusMode;
    }

    public boolean isCamera2Enabled() {
        return camera2Enabled;
    }
}
