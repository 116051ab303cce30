/*
 * Shows a sign-in QR code for the activity echelon passed in the launching intent, with its title,
 * time and a countdown. onCreate loads the intent into the view model, observes its QR user data,
 * then calls requestSignQr. Each non-null result is encoded off the main thread and restarts the
 * refresh timer; a null result shows an expiry dialog. onResume raises window brightness, and
 * onPause restores the value onResume read.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.set
import androidx.lifecycle.ViewModelProvider
import bindings.OviraptorFragmentBinding
import com.google.gson.internal.DialogHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.SignQRUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.zxing.qrcode.QRCodeWriter
import java.text.SimpleDateFormat
import java.util.EnumMap
import java.util.Locale
import java.util.TimeZone

class SASignActQRCodeActivity : AppCompatActivity() {

    lateinit var viewModel : SASignQrViewModel

    lateinit var binding : OviraptorFragmentBinding

    /**
     * Brightness on the 0–255 system scale. It is read in onResume and written back in onPause,
     * and stays 0 until the first onResume.
     */
    var originalBrightness = 0

    /** 重新整理 */
    var refreshTimer: SignQrRefreshTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // set layout
        super.onCreate(savedInstanceState)
        binding = OviraptorFragmentBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // retrieve viewmodel
        viewModel = ViewModelProvider(this)[SASignQrViewModel::class.java]

        // default intent data
        viewModel.position = intent?.getIntExtra("key_acts_id", -1) ?: -1
        // A missing or mistyped extra leaves selectedEchelon null, which skips the title block and
        // hides the sign QR container.
        viewModel.selectedEchelon = intent?.getSerializableExtra("key_day_activity_echelon") as? DayActivityEchelon
        viewModel.scanResult = intent?.getStringExtra("key_acts_time")

        viewModel.selectedEchelon?.let {
            val simpleDay     = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val simpleDayShow = SimpleDateFormat("yyyy-MM-dd HH:mm"   , Locale.getDefault())
            // A non-blank acte_title is wrapped in parentheses, so act_title "Run" with acte_title
            // "A" gives "Run(A)". A null or blank one adds nothing.
            val echelonTitle = it.acte_title?.takeIf { it1 -> !it1.isNullOrBlank() }?.let { title -> "("+it.acte_title+")" } ?: ""
            val title = "${it.act_title}${echelonTitle}"
            binding.titleText.text = title
            try {
                // The time is shown without seconds. A string in any other shape throws, and the
                // time text keeps its layout value.
                viewModel.scanResult?.let { binding.timeText.text = simpleDayShow.format(simpleDay.parse(it)) }
            } catch (e : Exception) {
                // do nothing
            }

        }

        // observe request
        viewModel.liveSignQrUser.observe(this, FunctionObserver<SignQRUser>(4) {
            if (it != null) {
                // Encoding and the per-pixel loop run on the default dispatcher. Only
                // setImageBitmap goes back to the main dispatcher, because views are touched
                // there.
                CoroutineScope(Dispatchers.Default).launch {
                    it.qr?.let {
                        val qrCodeEncoder = QRCodeWriter()
                        val hintsMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                        // Level H is the highest error correction, so a partly covered code still
                        // scans.
                        hintsMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H

                        val qrBitmap: Bitmap? = try {
                            val bitMatrix = qrCodeEncoder.encode(it, BarcodeFormat.QR_CODE, 576, 576, hintsMap)

                            val width = bitMatrix.width
                            val height = bitMatrix.height
                            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

                            for (x in 0 until width) {
                                for (y in 0 until height) {
                                    bmp[x, y] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                                }
                            }
                            bmp
                        } catch (e: Exception) {
                            // If encoding fails the bitmap is null, and the image view keeps what
                            // it showed before.
                            e.printStackTrace()
                            null
                        }

                        // 將 QR 碼圖片在主線程顯示
                        CoroutineScope(Dispatchers.Main).launch {
                            qrBitmap?.let {
                                binding.qrImage.setImageBitmap(qrBitmap)
                            }
                        }

                    }
                }

                // expired_unix_timestamp is in seconds and is scaled to milliseconds. A code
                // expiring 90 s from now gives 90000. With no timestamp the timer runs 5*60_000 =
                // 300000 ms.
                val time = if (it.expired_unix_timestamp != null) it.expired_unix_timestamp!!*1000-System.currentTimeMillis() else 5*60_000L

                // The old timer is cancelled first, so only one countdown is live after each
                // result.
                refreshTimer?.cancel()
                // UTC keeps a millisecond duration formatting as plain minutes and seconds, with
                // no local offset.
                refreshTimer = SignQrRefreshTimer(time, this@SASignActQRCodeActivity, SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }, 0)
                refreshTimer?.start()
            } else {
                // The dialog's callback calls onBackPressed to leave the screen.
                DialogHelper.getInstance().showDialog(this@SASignActQRCodeActivity, resources.getString(R.string.sign_qr_expire_dialog_title), getString(R.string.sign_qr_expire_dialog_message)) { onBackPressed() }
            }
        })

        val actSignMethod = viewModel.selectedEchelon?.acte_sign_method
        // The container is visible and clickable only when an echelon exists and its
        // acte_sign_method contains "4".
        if (viewModel.selectedEchelon != null && actSignMethod != null && actSignMethod.contains("4")) {
            binding.signQrContainer.visibility = View.VISIBLE
            binding.signQrContainer.setOnClickListener(SASignQrClickListener(this, 0))
        } else {
            binding.signQrContainer.visibility = View.GONE
        }

        binding.refreshButton.setOnClickListener(SASignQrClickListener(this, 1))

        // other setting
        viewModel.requestSignQr()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()

        // 恢复原始亮度
        val layoutParams = window.attributes
        // screenBrightness takes 0.0–1.0, so the stored value is divided by 255. For example, the
        // fallback 130 becomes about 0.51.
        layoutParams.screenBrightness = originalBrightness / 255f
        window.attributes = layoutParams
    }

    override fun onResume() {
        super.onResume()

        // 保存当前亮度
        originalBrightness = try {
            Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            130
        }

        val layoutParams = window.attributes
        // 250/255 is about 0.98, near full brightness, and it applies only to this window.
        layoutParams.screenBrightness = 250 / 255f // 调高亮度
        window.attributes = layoutParams
    }



    companion object {
        const val DEFAULT_VALUE = 0
    }
}
