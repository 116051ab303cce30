/*
 * Holds the sign screens' LiveData and issues their network calls, each carrying the user's server
 * token read fresh from UserLoginManager. Log loads and sign-date records are handed to
 * requestHelper together with the LiveData they feed. The certificate count and the QR sign go
 * through requestHelper.webApi() with enqueued callbacks, and only the QR sign writes a result
 * back, into successLiveData. getNowState is plain local time math that compares the device clock
 * with a start and an end timestamp.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.drawer.nmns_account.sign.SignHomeActivityViewModel.NowState
import com.dallavel.nmns.manager.UserLoginManager
import app.tasks.ModelDownloader as RequestHelper
import com.dallavel.nmns.network.retrofit.beans.ActivityChartSetting
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog
import com.dallavel.nmns.network.retrofit.beans.CertificateDownloadCountParams
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.WfSignQRUserParams
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

class SignHomeViewModel(application: Application) : AndroidViewModel(application) {
    val requestHelper = RequestHelper(16)
    val downloadLiveData = MutableLiveData<List<ActivityChartSetting>?>()
    val signDateLiveData = MutableLiveData<List<DayActivityEchelon>?>()
    val echelonLogLiveData = MutableLiveData<ActivityEchelonLog?>()
    val unusedLiveData = MutableLiveData<List<DayActivityEchelon>?>()
    val successLiveData = MutableLiveData<Boolean?>()
    var enabled: Boolean = true
    var refreshing: Boolean = false
    var ready: Boolean = true
    /**
     * Returns None when either date is null. For example, an end date that fails to parse becomes
     * 0, so InPeriod cannot match and the result is AfterPeriod.
     */
    fun getNowState(startDate: String?, endDate: String?): NowState {
        startDate ?: return NowState.None
        endDate ?: return NowState.None
        // The pattern needs a full date and time down to seconds, read in the device's time zone.
        // Parsing with a ParsePosition returns null on bad input instead of throwing.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // A date that fails to parse falls back to 0.
        val startLong = timeFormat.parse(startDate, ParsePosition(0))?.time ?: 0
        val endLong = timeFormat.parse(endDate, ParsePosition(0))?.time ?: 0

        val nowTimestamp = System.currentTimeMillis()
        return when {
            // The +1 makes InPeriod need the clock strictly after the start. At exactly the start
            // millisecond no branch matches and the result is None.
            startLong + 1 <= nowTimestamp && nowTimestamp < endLong -> NowState.InPeriod
            nowTimestamp > endLong -> NowState.AfterPeriod
            nowTimestamp < startLong -> NowState.BeforePeriod
            else -> NowState.None
        }
    }
    fun loadEchelonLog() {
        val context = getApplication<Application>()
        // The token is null when no login info is stored, and the request is still made with it.
        val token = UserLoginManager.getInstance().getLoginInfo(context)?.serverLoginToken
        requestHelper.echelonLog(token, echelonLogLiveData)
    }

    fun recordSignDate(date: String) {
        val token = UserLoginManager.getInstance().getLoginInfo(getApplication())?.serverLoginToken
        requestHelper.varSignDate(token, date, null, signDateLiveData)
    }

    fun countCertificateDownload(acteId: Int) {
        val token = UserLoginManager.getInstance().getLoginInfo(getApplication())?.serverLoginToken
        // The count is sent without acting on the reply, since the callback body is empty.
        requestHelper.webApi().t(CertificateDownloadCountParams(token, acteId).map())
            .enqueue(callback {})
    }

    fun submitQrSign(building: String, startTime: String) {
        val token = UserLoginManager.getInstance().getLoginInfo(getApplication())?.serverLoginToken

        requestHelper.webApi()
            .n(WfSignQRUserParams(
                token,
                startTime,
                building
            ).map())
            .enqueue(callback {
                // Only a result of 200 counts as success. A null response or any other code posts
                // false.
                successLiveData.value = when (it?.result) {
                    200 -> true
                    else -> false
                }
            })
    }
}
