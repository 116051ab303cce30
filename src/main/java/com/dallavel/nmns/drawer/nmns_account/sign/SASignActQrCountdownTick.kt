/*
 * Writes a localized label followed by the remaining time formatted by timeSdf. With the
 * activity's UTC "mm:ss" formatter, 90000 ms shows as 01:30.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import com.dallavel.nmns.R
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat

/** 更新 QR 碼剩餘有效時間的文字 */
class SASignActQrCountdownTick(
    private val activity: SASignActQRCodeActivity,
    private val timeSdf: SimpleDateFormat,
    private val millisUntilFinished: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any exception is swallowed, and the previous text stays.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.binding.countdownText.text = "${activity.getString(R.string.sign_qr_date_expire_time_description)} ${
                timeSdf.format(
                    millisUntilFinished
                )
            }"
        } catch (e: Exception) {
            // do nothing
        }
    }
}
