/*
 * Writes one countdown step, a label followed by the formatted remaining time, into the activity's
 * countdown text view.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.widget.TextView
import com.dallavel.nmns.R
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope

/**
 * Implemented as a suspend function type so it can be passed straight to a coroutine builder.
 */
class SignUserQrCountdownTick(private val activity: SignUserQRCodeActivity, private val timeSdf: SimpleDateFormat, private val millisUntilFinished: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception while setting the text is swallowed, so a tick never crashes the
        // coroutine.
        try {
            (activity.binding.countdownText as TextView).text = "${activity.getString(R.string.fragment_sign_user_qr_code_line_9)} ${timeSdf.format(millisUntilFinished)}"
        } catch (e: Exception) {
        }
    }

}
