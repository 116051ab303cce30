/*
 * Common contract of the barcode detector backends: load, a readiness check that may throw
 * MlKitException, and detection of one frame into a list.
 */
package app.barcode;

import com.google.mlkit.common.MlKitException;

import app.dispatch.InputImage;

import java.util.ArrayList;

public interface Detector2 {
    ArrayList detect(InputImage inputImage) throws MlKitException;

    void load();

    boolean isReady() throws MlKitException;
}
