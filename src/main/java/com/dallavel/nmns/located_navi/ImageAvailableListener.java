/*
 * Takes each new frame from the camera ImageReader and posts it to the fragment's background
 * handler in a TaskRunner, together with the sensor orientation, so the image work runs on that
 * handler's thread.
 */
package com.dallavel.nmns.located_navi;

import android.media.ImageReader;

import app.task.TaskRunner;

public final class ImageAvailableListener
        implements ImageReader.OnImageAvailableListener {
    public final CameraLayerFragment fragment;

    public ImageAvailableListener(CameraLayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {

        CameraLayerFragment fragment = this.fragment;
        fragment.backgroundHandler.post(new TaskRunner(reader.acquireNextImage(), 21, fragment.sensorOrientation, false));


    }
}
