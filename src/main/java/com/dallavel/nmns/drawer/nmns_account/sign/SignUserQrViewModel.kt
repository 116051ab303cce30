/*
 * Fetches a user sign QR from ActivityService.requestSignQrUser with the saved login token and the
 * current position. Each requestSignQr call builds a new OkHttpClient with 30-second timeouts and
 * a new Retrofit service. It then enqueues the call so PuzzleStatusCallback can deliver the reply
 * to liveSignQrUser.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.ActivityService
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleStatusCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.SignQRUserParams
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class SignUserQrViewModel(application: Application): AndroidViewModel(application) {
    var selectedEchelon: DayActivityEchelon? = null
    var scanResult: String? = null
    /**
     * Starts at -1 and is sent as it is if nothing sets it first.
     */
    var position = -1

    val requestPool = com.google.mlkit.common.sdkinternal.b(17)

    val liveSignQrUser = MutableLiveData<Any?>()

    fun requestSignQr() {
        val manager = UserLoginManager.getInstance()
        val loginInfo = manager.getLoginInfo(getApplication())
        val token = loginInfo?.serverLoginToken
        // A missing login leaves the token null, and the request goes out anyway.
        val signQRUserParams = SignQRUserParams(token, position)

        val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        val interceptor = client.build()
        val retrofit = a_2.n("https://api.museum-service.example/", interceptor)
        val service = retrofit.create(ActivityService::class.java)
        val call = service.requestSignQrUser(signQRUserParams.map())
        // Unlike the SASign view model, this callback receives only position and the live data,
        // with no extra number.
        call.enqueue(PuzzleStatusCallback(position, liveSignQrUser))
    }
}
