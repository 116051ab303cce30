/*
 * Starts work for one of three screens, chosen by taskType. Types 0 and 1 wait for the screen's
 * camera provider and build a back-camera preview shown in a PreviewView. They also build an image
 * analysis that feeds frames to SignQrListener, then replace any earlier camera binding with these
 * two use cases tied to the screen's lifecycle. Any other type marks a survey as done on
 * SurveyWebViewActivity and goes back. Each type casts activity to its own screen class, so a
 * mismatched pair throws ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.content.Intent
import android.util.Size
import android.view.Surface
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import java.util.concurrent.Executors

class CameraStartTask(private val activity: AppCompatActivity, private val taskType: Int) : Runnable {

    private companion object {
        // One analysis thread is shared by every start, so repeated starts reuse it.
        private val analysisExecutor = Executors.newSingleThreadExecutor()
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val screen = activity as SASignQRCodeScanActivity
                // get() blocks the thread running this task until the provider future completes;
                // if the future failed it throws here, outside the try below.
                val cameraProvider = screen.cameraProviderFuture.get()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                // Width 720 by height 1280 asks for a portrait frame; CameraX treats it as a
                // target and may pick the closest supported size.
                val size = Size(720, 1280) // 16:9
                val preview = Preview.Builder().setTargetResolution(size).setTargetRotation(Surface.ROTATION_0).build().also {
                    it.setSurfaceProvider((screen.binding.g as PreviewView).surfaceProvider)
                }
                // With KEEP_ONLY_LATEST, frames that arrive while SignQrListener is still busy are
                // dropped except the newest, so analysis never queues up behind the camera.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { imageAnalysis1 ->
                        imageAnalysis1.setAnalyzer(
                            analysisExecutor,
                            SignQrListener(screen, 0)
                        )
                    }

                // Clearing every binding first lets a repeated start replace the use cases bound
                // by an earlier run instead of adding to them.
                cameraProvider.unbindAll()
                try {
                    // A bind failure such as no back camera is shown to the user as a message.
                    cameraProvider.bindToLifecycle(screen, cameraSelector, preview, imageAnalysis)
                } catch (exc: Exception) {
                    screen.runOnUiThread { Toast.makeText(screen, exc.toString(), Toast.LENGTH_LONG).show() }
                }
            }
            1 -> {
                // Same set-up as type 0, but for SignQRCodeScanActivity and with SignQrListener in
                // mode 1.
                val screen = activity as SignQRCodeScanActivity
                val cameraProvider = screen.cameraProviderFuture.get()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                val size = Size(720, 1280) // 16:9
                val preview = Preview.Builder().setTargetResolution(size).setTargetRotation(Surface.ROTATION_0).build().also {
                    it.setSurfaceProvider((screen.binding.g as PreviewView).surfaceProvider)
                }
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { imageAnalysis1 ->
                        imageAnalysis1.setAnalyzer(
                            analysisExecutor,
                            SignQrListener(screen, 1)
                        )
                    }

                cameraProvider.unbindAll()
                try {
                    cameraProvider.bindToLifecycle(screen, cameraSelector, preview, imageAnalysis)
                } catch (exc: Exception) {
                    screen.runOnUiThread { Toast.makeText(screen, exc.toString(), Toast.LENGTH_LONG).show() }
                }
            }
            else -> {
                // Reached for every taskType other than 0 and 1.
                val screen = activity as SurveyWebViewActivity
                val intent = Intent()
                intent.putExtra("surveyDone", true)
                // The result is set before going back so the caller can read surveyDone = true
                // with RESULT_OK.
                screen.setResult(Activity.RESULT_OK, intent)
                screen.onBackPressed()
            }
        }
    }
}
