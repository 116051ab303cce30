/*
 * Counts down from timeLeft in one-second steps for one of two QR screens, chosen by mode: 0 means
 * SASignActQRCodeActivity, and any other value means SignUserQRCodeActivity. Each tick launches
 * that screen's countdown block on the main dispatcher, and when the countdown finishes it asks
 * the screen's viewModel for a new QR. The activity passed in must match mode, or the cast fails
 * with ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat

class SignQrRefreshTimer(
    timeLeft: Long,
    private val activity: AppCompatActivity,
    private val format: SimpleDateFormat,
    private val mode: Int
) : CountDownTimer(timeLeft, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                // A new scope is created on every tick and is not tied to the activity's
                // lifecycle.
                CoroutineScope(Dispatchers.Main).launch(
                    block = SASignActQrCountdownTick(
                        activity as SASignActQRCodeActivity,
                        format,
                        millisUntilFinished
                    )
                )
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch(
                    block = SignUserQrCountdownTick(
                        activity as SignUserQRCodeActivity,
                        format,
                        millisUntilFinished
                    )
                )
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> {
                (activity as SASignActQRCodeActivity).viewModel.requestSignQr()
            }
            else -> {
                (activity as SignUserQRCodeActivity).viewModel.requestSignQr()
            }
        }
    }
}
