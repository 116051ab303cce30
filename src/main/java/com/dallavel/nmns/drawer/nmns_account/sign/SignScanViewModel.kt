/*
 * Submits a scanned QR code together with an echelon to ActivityService.submitSignQr, using the
 * saved login token. Each call builds a new OkHttpClient with 30-second timeouts and a new
 * Retrofit service. It then enqueues the request so LiveDataCallback can post the outcome to
 * liveSuccess.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.ActivityService
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.drawer.nmns_account.LiveDataCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.WfSignQRUserParams
import okhttp3.OkHttpClient
import render.AvatarRenderer
import java.util.concurrent.TimeUnit

class SignScanViewModel(application: Application): AndroidViewModel(application) {
    var selectedEchelon: DayActivityEchelon? = null
    /**
     * Non-null and empty at the start, unlike the nullable scanResult of the QR view models.
     */
    var scanResult = ""

    val requestPool = AvatarRenderer(16)

    val liveSuccess = MutableLiveData<Any>()

    fun submitSignQr(qrCode: String?, echelon: String?) {
        val manager = UserLoginManager.getInstance()
        val loginInfo = manager.getLoginInfo(getApplication())
        val token = loginInfo?.serverLoginToken
        // qrCode and echelon may be null and are passed on unchanged, as is a null token when no
        // one is logged in.
        val signQRUserParams = WfSignQRUserParams(token, echelon, qrCode)

        val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        val interceptor = client.build()
        val retrofit = a_2.n("https://api.museum-service.example/", interceptor)
        val service = retrofit.create(ActivityService::class.java)
        val call = service.submitSignQr(signQRUserParams.map())
        // The callback receives the submitted qrCode and the number 4 along with liveSuccess;
        // enqueue does not block.
        call.enqueue(LiveDataCallback(qrCode, liveSuccess, 4))
    }
}
