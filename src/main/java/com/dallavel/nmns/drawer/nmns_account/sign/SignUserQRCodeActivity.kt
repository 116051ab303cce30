/*
 * Shows a user's sign-in QR code for one activity, with a countdown until the code expires.
 * onCreate binds the layout and copies the intent extras into SignUserQrViewModel. It then fills
 * in the title and description text and calls requestSignQr. The SignQRUser that comes back
 * through liveSignQrUser has its qr string drawn into a bitmap off the main thread, and it
 * restarts a SignQrRefreshTimer from its expiry time. onResume raises the window brightness while
 * the screen is showing, and onPause sets it back from the saved system value.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.gson.internal.DialogHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.SignQRUser
import bindings.OviraptorFragmentBinding
import java.text.SimpleDateFormat
import java.util.EnumMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.grantland.widget.AutofitTextView
import com.google.zxing.qrcode.QRCodeWriter
import util.DateFormats

class SignUserQRCodeActivity: AppCompatActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }
    /**
     * Set in onCreate before any observer or listener is attached, so later callbacks can rely on
     * it.
     */
    lateinit var viewModel: SignUserQrViewModel
    /**
     * Other helpers in the package, such as SignUserQrCountdownTick, read the countdown view
     * through this binding.
     */
    lateinit var binding: OviraptorFragmentBinding
    /**
     * Holds at most one running countdown; each new SignQRUser cancels the old timer before
     * starting another.
     */
    @JvmField
    var refreshTimer: SignQrRefreshTimer? = null
    /**
     * System brightness (0–255) read in onResume and written back to the window in onPause.
     */
    @JvmField
    var savedBrightness: Int = 0
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout params are used once it is passed to
        // setContentView.
        val root = layoutInflater.inflate(R.layout.activity_sign_user_qr_code, null, false)

        // Looks up a required child view and fails with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val signMethodLayout = requireChild<ConstraintLayout>(R.id.cl_scan)
        // The result is not kept; the call only checks that the view exists, and onCreate throws
        // if it is missing.
        requireChild<ConstraintLayout>(R.id.cl_user_qrcode)
        requireChild<CardView>(R.id.cv_info)
        val actionImage = requireChild<ImageView>(R.id.iv_close)
        val iconImage = requireChild<ImageView>(R.id.iv_scan)
        val qrCodeImage = requireChild<ImageView>(R.id.iv_user_qrcode)
        val dividerView = requireChild<View>(R.id.line)
        val descriptionText = requireChild<TextView>(R.id.tv_info)
        requireChild<TextView>(R.id.tv_my_qrcode_title)
        val countdownText = requireChild<TextView>(R.id.tv_refresh_time)
        requireChild<TextView>(R.id.tv_scan)
        val titleText = requireChild<AutofitTextView>(R.id.tv_sign_desc)
        binding = OviraptorFragmentBinding(root as ConstraintLayout, signMethodLayout, actionImage, iconImage,
                qrCodeImage, dividerView, descriptionText, countdownText, titleText, 2)
        setContentView(root)

        // The extras fall back to -1 or null when absent; the as? cast leaves selectedEchelon null
        // if the extra has another type.
        viewModel = ViewModelProvider(this).get(SignUserQrViewModel::class.java).also {
            it.position = intent?.getIntExtra("key_acts_id", -1) ?: -1
            it.selectedEchelon = intent?.getSerializableExtra("key_day_activity_echelon") as? DayActivityEchelon
            it.scanResult = intent?.getStringExtra("key_acts_time")
        }

        // Falls back to a fixed string when there is no echelon or it has no acte_desc.
        var title = viewModel.selectedEchelon?.acte_desc ?: getString(R.string.fragment_sign_user_qr_code_line_3)
        (binding.titleText as AutofitTextView).text = title

        // A null user means the request failed, so an error dialog is shown instead of a code.
        viewModel.liveSignQrUser.observe(this, FunctionObserver(10) { user: SignQRUser? ->
            if (user != null) {
                // Encoding and setting pixels one by one is slow, so it runs on the Default
                // dispatcher; only setImageBitmap goes back to Main.
                CoroutineScope(Dispatchers.Default).launch {
                    user.qr?.let { qr ->
                        val qrCode: Bitmap? = try {
                            val qrCodeEncoder = QRCodeWriter()
                            val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).also { enumMap ->
                                enumMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                            }
                            // Level H error correction makes the code denser. ZXing still returns
                            // a matrix of at least 576×576.
                            val bitMatrix = qrCodeEncoder.encode(qr, BarcodeFormat.QR_CODE, 576, 576, hintMap)
                            val width = bitMatrix.width
                            val height = bitMatrix.height
                            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).also { bmp ->
                                for (x in 0 until width) {
                                    for (y in 0 until height) {
                                        // Sets one pixel per matrix cell: black for set modules,
                                        // white for the rest.
                                        bmp.setPixel(x, y, if (bitMatrix.get(x, y) == true) Color.BLACK else Color.WHITE)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        CoroutineScope(Dispatchers.Main).launch {
                            qrCode?.also { ib -> (binding.qrCodeImage as ImageView).setImageBitmap(ib) }
                        }
                    }
                }

                if (user.expired_unix_timestamp != null) {
                    // The expiry is in Unix seconds, so it is scaled to milliseconds before the
                    // current time is subtracted; for example, an expiry 90 s ahead gives 90000.
                    val millisInFuture = user.expired_unix_timestamp!! * 1000 - System.currentTimeMillis()
                    // Hours are shown only when at least an hour remains (3,600,000 ms). For
                    // example, 5,400,000 ms formats as 1:30:00, and 90,000 ms as 01:30.
                    val timeSdf = SimpleDateFormat(if (millisInFuture >= 3_600_000L) "H:mm:ss" else "mm:ss", Locale.getDefault())
                    // In UTC, formatting a millisecond count as a date prints it as a plain
                    // duration, with no local time-zone offset.
                    timeSdf.timeZone = TimeZone.getTimeZone("UTC")
                    // The old timer is cancelled first so that two countdowns never write to the
                    // same text view.
                    refreshTimer?.cancel()
                    refreshTimer = SignQrRefreshTimer(millisInFuture, this, timeSdf, 1)
                    refreshTimer!!.start()
                } else {
                    // With no expiry from the server, a fixed 300,000 ms (5:00) countdown is used.
                    val millisInFuture = 300_000L
                    val timeSdf = SimpleDateFormat("mm:ss", Locale.getDefault())
                    timeSdf.timeZone = TimeZone.getTimeZone("UTC")
                    refreshTimer?.cancel()
                    refreshTimer = SignQrRefreshTimer(millisInFuture, this, timeSdf, 1)
                    refreshTimer!!.start()
                }
            } else {
                DialogHelper.getInstance().showDialog(this,
                        resources.getString(R.string.sign_user_qr_code_error_title),
                        getString(R.string.all_dialog_message_error),
                        QrCodeDismissListener(this, 1))
            }
        })

        (binding.signMethodLayout as ConstraintLayout).setOnClickListener(SignUserClickListener(this, 0))
        // Either sign-method value keeps the layout's space but hides it; otherwise it is removed
        // from the layout.
        if (viewModel.selectedEchelon?.acte_sign_method?.contains("2") == true) {
            (binding.signMethodLayout as ConstraintLayout).visibility = View.INVISIBLE
        } else if (viewModel.selectedEchelon?.acte_sign_method?.contains("3") == true) {
            (binding.signMethodLayout as ConstraintLayout).visibility = View.INVISIBLE
        } else {
            (binding.signMethodLayout as ConstraintLayout).visibility = View.GONE
        }
        // Reformats the time extra to "yyyy-MM-dd HH:mm". A parse failure gives an empty string,
        // and a missing extra leaves it null.
        val formatTodayTime: String? = try {
            viewModel.scanResult?.run {
                val output = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                output.format(DateFormats.dateTimeFormat().parse(this)!!)
            }
        } catch (e: Exception) {
            ""
        }

        // A null or blank acte_title adds nothing; "Hall A" becomes "(Hall A)".
        val line2Add = if (viewModel.selectedEchelon?.acte_title == null || viewModel.selectedEchelon?.acte_title?.isBlank() == true) ""
        else "(${viewModel.selectedEchelon?.acte_title})"

        val descTitle = "${viewModel.selectedEchelon?.act_title}$line2Add\n$formatTodayTime"
        (binding.descriptionText as TextView).text = descTitle

        (binding.actionImage as ImageView).setOnClickListener(SignUserClickListener(this, 1))
        // Starts the request whose answer reaches the liveSignQrUser observer registered above.
        viewModel.requestSignQr()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled here so the timer does not keep ticking into a destroyed activity.
        refreshTimer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For key code 4, returns RESULT_OK with refresh=true before going back. Returning false
        // means the event is reported as unhandled.
        if (keyCode == 4) {
            val intent = Intent().apply {
                putExtra("refresh", true)
            }
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
            return false
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        val oldSystemBrightness = savedBrightness
        val localLayoutParams = this.window.attributes
        // Multiplying by 0.003921569 maps the 0–255 setting onto the 0–1 window scale; for
        // example, 130 becomes about 0.51.
        localLayoutParams.screenBrightness = 0.003921569f * oldSystemBrightness
        this.window.attributes = localLayoutParams
    }

    override fun onResume() {
        super.onResume()

        savedBrightness = try {
            // Read each time the screen resumes, so changes made in the system settings while away
            // are picked up.
            Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            // Used when the setting cannot be read.
            130
        }

        val localLayoutParams = this.window.attributes
        // 250 gives about 0.98, close to full brightness while the code is on screen.
        localLayoutParams.screenBrightness = 0.003921569f * 250
        this.window.attributes = localLayoutParams
    }

}
