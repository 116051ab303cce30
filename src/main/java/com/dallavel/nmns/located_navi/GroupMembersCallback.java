/*
 * Capture callback for the camera fragment that either drives the still-capture state machine or
 * finishes a shot, depending on mode. In mode 0 every partial and completed result goes through
 * handleCaptureResult. That method reads the fragment's shared captureState together with the
 * autofocus and auto-exposure states, stepping from 1 through 2 and 3 to 4, and at 4 it calls
 * restartPreview. Any other mode runs after a shot: it posts a saved-photo message, cancels the
 * autofocus trigger and puts the session back on the repeating preview with captureState 0.
 */
package com.dallavel.nmns.located_navi;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.task.TaskRunner;

public final class GroupMembersCallback extends CameraCaptureSession.CaptureCallback {
   public final int mode;
   public final CameraLayerFragment fragment;

   public GroupMembersCallback(CameraLayerFragment cameraFragment, int mode) {
      this.mode = mode;
      this.fragment = cameraFragment;
   }

   public void handleCaptureResult(CaptureResult result) {
      CameraLayerFragment cameraFragment = this.fragment;
      // Results are ignored in state 0 and in any value not listed here.
      switch(cameraFragment.captureState) {
         case 0:
         default:
            break;
         case 1:
            Integer afState = (Integer)result.get(CaptureResult.CONTROL_AF_STATE);
            // If no autofocus state is reported, restartPreview is called without changing
            // captureState.
            if (afState == null) {
               CameraLayerFragment.restartPreview(cameraFragment);
            } else if (4 == afState || 5 == afState) {
               Integer aeState = (Integer)result.get(CaptureResult.CONTROL_AE_STATE);
               // With no AE state, or AE already converged (2), no precapture is needed, so the
               // state jumps straight to 4.
               if (aeState == null || aeState == 2) {
                  cameraFragment.captureState = 4;
                  CameraLayerFragment.restartPreview(cameraFragment);
                  return;
               }

               try {
                  // Otherwise a precapture start trigger is sent. captureState becomes 2 before
                  // capture is called, so it is already 2 if that call throws
                  // CameraAccessException.
                  cameraFragment.previewRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1);
                  cameraFragment.captureState = 2;
                  cameraFragment.captureSession.capture(cameraFragment.previewRequest.build(), cameraFragment.captureCallback, cameraFragment.backgroundHandler);
               } catch (CameraAccessException e) {
                  e.printStackTrace();
               }
            }
            break;
         case 2:
            Integer state = (Integer)result.get(CaptureResult.CONTROL_AE_STATE);
            // AE in precapture (5) or flash-required (4), or no AE state at all, moves the machine
            // on to state 3.
            if (state == null || state == 5 || state == 4) {
               cameraFragment.captureState = 3;
            }
            break;
         case 3:
            Integer precaptureState = (Integer)result.get(CaptureResult.CONTROL_AE_STATE);
            // State 3 holds while AE stays in precapture (5); once it leaves, the state becomes 4
            // and restartPreview runs.
            if (precaptureState == null || precaptureState != 5) {
               cameraFragment.captureState = 4;
               CameraLayerFragment.restartPreview(cameraFragment);
            }
            break;
      }

   }

   @Override
   public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
      switch(this.mode) {
         case 0:
            this.handleCaptureResult(result);
            break;
         default:
            // The message goes to a TaskRunner on the UI thread, and only while the fragment is
            // attached to an activity.
            CameraLayerFragment cameraFragment = this.fragment;
            String msg = "Saved: " + cameraFragment.photoName;
            Activity activity = cameraFragment.getActivity();
            if (activity != null) {
               activity.runOnUiThread(new TaskRunner(activity, 20, msg, false));
            }

            cameraFragment.photoName.toString();

            try {
               // The AF trigger is set to cancel (2), and auto-flash (2) is set when flash is
               // enabled. That request is captured before captureState returns to 0 and the
               // repeating preview restarts.
               cameraFragment.previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, 2);
               CaptureRequest.Builder builder = cameraFragment.previewRequest;
               if (cameraFragment.flashEnabled) {
                  builder.set(CaptureRequest.CONTROL_AE_MODE, 2);
               }

               cameraFragment.captureSession.capture(cameraFragment.previewRequest.build(), cameraFragment.captureCallback, cameraFragment.backgroundHandler);
               cameraFragment.captureState = 0;
               cameraFragment.captureSession.setRepeatingRequest(cameraFragment.repeatingRequest, cameraFragment.captureCallback, cameraFragment.backgroundHandler);
            } catch (CameraAccessException e) {
               e.printStackTrace();
            }
      }

   }

   @Override
   public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
      // Only mode 0 reacts to partial results; other modes use the default handling.
      switch(this.mode) {
         case 0:
            this.handleCaptureResult(partialResult);
            break;
         default:
            super.onCaptureProgressed(session, request, partialResult);
      }

   }
}
