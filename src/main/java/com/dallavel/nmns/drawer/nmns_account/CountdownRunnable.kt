/*
 * Drives a countdown on one of two QR fragments. Each run works out the time left until
 * endTimeMillis and shows it as mm:ss. While time remains and the fragment is visible, it reposts
 * itself through the activity's misc thread every 100 ms. At zero it sets a binding flag instead
 * of reposting, and once the fragment is hidden the chain ends.
 */
package com.dallavel.nmns.drawer.nmns_account

import androidx.fragment.app.Fragment
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CountdownRunnable(val fragment: Fragment, val endTimeMillis: Long, val kind: Int): Runnable {
    override fun run() {
        // kind 0 requires a QrCodeFragment, and any other value requires a UserQRcodeFragment, or
        // the cast throws ClassCastException.
        if (kind == 0) {
            (fragment as QrCodeFragment).let {
                if (fragment.isVisible){
                    val currentCalendar = Calendar.getInstance(Locale.TAIWAN)
                    val endCalendar = Calendar.getInstance(Locale.TAIWAN)
                    // Clamped to 0 so that a past end time shows 00:00 and ends the loop.
                    var remainMillis = endTimeMillis - currentCalendar.timeInMillis
                    if (remainMillis < 0) remainMillis = 0
                    endCalendar.timeInMillis = remainMillis
                    // The remainder is formatted as if it were an epoch instant in UTC, so no zone
                    // offset shifts it: 83,500 ms gives 01:23, and hours are not shown.
                    val remainCountdown = SimpleDateFormat("mm:ss", Locale.TAIWAN).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(endCalendar.time)
                    fragment.binding.countdownText = fragment.getString(R.string.qr_code_refresh_after_s, remainCountdown)
                    if (remainMillis == 0L){
                        fragment.binding.countdownVisible = true
                    } else {
                        (fragment.activity as MainTabActivity).postToMiscThreadDelayed(this, 100)
                    }
                }
            }
        } else {
            fragment as UserQRcodeFragment
            if (fragment.isVisible){
                val currentCalendar = Calendar.getInstance(Locale.TAIWAN)
                val endCalendar = Calendar.getInstance(Locale.TAIWAN)
                var remainMillis = endTimeMillis - currentCalendar.timeInMillis
                if (remainMillis < 0) remainMillis = 0
                endCalendar.timeInMillis = remainMillis
                val remainCountdown = SimpleDateFormat("mm:ss", Locale.TAIWAN).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(endCalendar.time)
                // Posted to the root view so that the text is set on the main thread.
                fragment.binding.root.post { fragment.binding.nameText.text = remainCountdown }
                if (remainMillis == 0L){
                    fragment.binding.setFollowing(true)
                } else {
                    (fragment.activity as MainTabActivity).postToMiscThreadDelayed(this, 100)
                }
            }
        }
    }

}
