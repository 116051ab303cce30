/*
 * Receives barcode detections and gathers each barcode's displayValue into a list. It then posts
 * that list, with code 13, to the view model's main-thread handler.
 */
package com.dallavel.nmns.drawer.qrcode_scan;

import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.dallavel.nmns.TaskRunnable;

import java.util.ArrayList;

public final class BarcodeProcessor implements Detector.Processor<Barcode> {
    public final QrcodeScanViewModel viewModel;

    public BarcodeProcessor(QrcodeScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void release() {
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        // Null detections are treated like an empty result, and nothing is posted.
        SparseArray detectedItems = detections != null ? detections.getDetectedItems() : null;
        if (detectedItems != null && detectedItems.size() > 0) {
            ArrayList list = new ArrayList(detectedItems.size());
            int size = detectedItems.size();
            for (int i = 0; i < size; i++) {
                String displayValue = ((Barcode) detectedItems.valueAt(i)).displayValue;
                list.add(((Barcode) detectedItems.valueAt(i)).displayValue);
            }
            QrcodeScanViewModel viewModel = this.viewModel;
            // Posting through the main handler moves the result off the detector's callback
            // thread.
            viewModel.getMainHandler().post(new TaskRunnable(13, viewModel, list));
        }
    }
}
