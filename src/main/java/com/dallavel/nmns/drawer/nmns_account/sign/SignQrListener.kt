/*
 * Acts as both the CameraX frame analyzer for the two QR-scan screens and the activity-result
 * callback for the sign screens, with kind choosing which type the Any target is cast to. During
 * analysis, each frame goes to the target's barcode scanner. Successes go through
 * TaskSuccessListener to a result handler, and completion closes the frame. During result
 * handling, boolean extras in the returned Intent decide whether to refresh sign data or to launch
 * the next screen, carrying the activity id, echelon and time forward.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * target must be the class its kind expects. analyze reads 0 as SASignQRCodeScanActivity and
 * anything else as SignQRCodeScanActivity. onActivityResult reads 2, 3 and anything else as three
 * other classes. A mismatch throws ClassCastException at the cast.
 */
class SignQrListener(val target:Any,val kind:Int): ImageAnalysis.Analyzer,
    ActivityResultCallback<ActivityResult> {
    /**
     * If the proxy holds no image or the activity has no barcodeScanner, no task is started and no
     * ImageCloseListener is attached for the frame.
     */
    override fun analyze(imageProxy: ImageProxy) {
        when(kind){
            0->{
                (target as SASignQRCodeScanActivity).let{ task->

                    imageProxy.image?.let { mediaImage ->
                        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                        // The image is wrapped with the frame's rotation so the scanner reads it
                        // upright; the complete listener runs after success or failure and closes
                        // both frame objects.
                        task.barcodeScanner?.let { scanner ->
                            scanner.process(image)?.let { result ->
                                result.addOnSuccessListener(TaskSuccessListener(0,SASignQrScanResultHandler(task))
                                )?.addOnFailureListener(
                                        androidx.media3.extractor.ts.a_2(24)
                                    )?.addOnCompleteListener(ImageCloseListener(mediaImage,imageProxy,0))
                            }

                        }
                    }

                }
            }
            else->{
                (target as SignQRCodeScanActivity).let{ task->

                    imageProxy.image?.let { mediaImage ->
                        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                        // Same path as kind 0, with SignQrScanResultHandler receiving the
                        // barcodes.
                        task.barcodeScanner?.let { scanner ->
                            scanner.process(image)?.let { result ->
                                result.addOnSuccessListener(TaskSuccessListener(1,SignQrScanResultHandler(task))
                                )?.addOnFailureListener(
                                        androidx.media3.extractor.ts.a_2(25)
                                    )?.addOnCompleteListener(ImageCloseListener(mediaImage,imageProxy,1))
                            }

                        }
                    }

                }
            }
        }

    }

    /**
     * Results other than RESULT_OK are ignored for every kind, and a null data Intent reads every
     * flag as false.
     */
    override fun onActivityResult(result: ActivityResult) {
        when(kind){
            // Flags are tested in the order refresh, toUserQRCode, toUserScan, surveyDone, and
            // only the first one set is acted on.
            2->{
                (target as ActivitySignListFragment).let {
                    if (result.resultCode == Activity.RESULT_OK) {
                        // 处理返回数据的逻辑
                        val data: Intent? = result.data
                        if (data?.getBooleanExtra("refresh", false)?:false) {
                            // Records today's date as yyyy-MM-dd in the device locale, then
                            // reloads the echelon log.
                            it.viewModel.recordSignDate(SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(System.currentTimeMillis()))
                            it.viewModel.loadEchelonLog()
                        }else{
                            if (result.data?.getBooleanExtra("toUserQRCode",false)?:false){
                                // The echelon is read with a safe cast, so a missing or
                                // differently typed extra becomes null; acts_id falls back to -1.
                                val keyDayActivityEchelon = result.data?.getSerializableExtra(
                                    "key_day_activity_echelon") as? DayActivityEchelon

                                // 获取 acts_time 参数
                                val acts_time = result.data?.getStringExtra("key_acts_time")

                                // 创建 Intent
                                val intent = Intent(it.activity, SignUserQRCodeActivity::class.java).apply {
                                    putExtra("key_acts_id", result.data?.getIntExtra("key_acts_id",-1))
                                    putExtra("key_day_activity_echelon", keyDayActivityEchelon)
                                    putExtra("key_acts_time", acts_time)
                                }
                                // The next screen is started through the fragment's resultLauncher
                                // with the same three extras this result carried.
                                it.resultLauncher.launch(intent)

                            }else if (result.data?.getBooleanExtra("toUserScan",false)?:false){
                                val keyDayActivityEchelon = result.data?.getSerializableExtra(
                                    "key_day_activity_echelon") as? DayActivityEchelon

                                // 获取 acts_time 参数
                                val acts_time = result.data?.getStringExtra("key_acts_time")

                                // 创建 Intent
                                val intent = Intent(it.activity, SignQRCodeScanActivity::class.java).apply {
                                    // Same forwarding as above, aimed at the scan screen instead
                                    // of the user QR code screen.
                                    putExtra("key_acts_id", result.data?.getIntExtra("key_acts_id",-1))
                                    putExtra("key_day_activity_echelon", keyDayActivityEchelon)
                                    putExtra("key_acts_time", acts_time)
                                }
                                it.resultLauncher.launch(intent)

                            }else if(result.data?.getBooleanExtra("surveyDone",false)?:false){
                                // A finished survey refreshes the same way as the refresh flag.
                                it.viewModel.recordSignDate(SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(System.currentTimeMillis()))
                                it.viewModel.loadEchelonLog()
                            }
                        }
                    }
                }
            }
            // SASignHomeActivity handles only the two navigation flags; there is no refresh or
            // survey branch here.
            3->{
                (target as SASignHomeActivity).let {
                    if (result.resultCode == Activity.RESULT_OK){
                        // 处理返回数据的逻辑
                        val data: Intent? = result.data
                        if (data?.getBooleanExtra("toUserQRCode",false)?:false){
                            val intent = Intent(it, SASignActQRCodeActivity::class.java)
                            // Unlike kind 2, acts_id is unwrapped to a plain Int, with -1 when the
                            // data Intent is null.
                            val acts_id = result.data?.getIntExtra("key_acts_id",-1) ?: -1
                            val keyDayActivityEchelon = result.data?.getSerializableExtra(
                                "key_day_activity_echelon") as? DayActivityEchelon
                            // 获取 acts_time 参数
                            val acts_time = result.data?.getStringExtra("key_acts_time")

                            intent.putExtra("key_acts_id", acts_id)
                            intent.putExtra("key_day_activity_echelon", keyDayActivityEchelon)
                            intent.putExtra("key_acts_time", acts_time)
                            it.resultLauncher.launch(intent)
                        }else if (data?.getBooleanExtra("toUserScan",false)?:false){
                            val intent = Intent(it, SASignQRCodeScanActivity::class.java)
                            val acts_id = result.data?.getIntExtra("key_acts_id",-1) ?: -1
                            val keyDayActivityEchelon = result.data?.getSerializableExtra(
                                "key_day_activity_echelon") as? DayActivityEchelon
                            // 获取 acts_time 参数
                            val acts_time = result.data?.getStringExtra("key_acts_time")

                            intent.putExtra("key_acts_id", acts_id)
                            intent.putExtra("key_day_activity_echelon", keyDayActivityEchelon)
                            intent.putExtra("key_acts_time", acts_time)
                            it.resultLauncher.launch(intent)
                        }
                    }


                }

            }
            else->{

                (target as SignHomeActivity).let {
                    // This fallback only records today's date on surveyDone and, unlike kind 2,
                    // does not reload an echelon log.
                    if (result.resultCode == Activity.RESULT_OK){
                        val data = result.data
                        if (data?.getBooleanExtra("surveyDone",false)?:false){
                            it.viewModel.recordSignDate(SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(System.currentTimeMillis()))
                        }
                    }
                }

            }
        }

    }
}
