/*
 * Keeps the selection state of a sign-QR screen and fetches a sign QR from
 * ActivityService.requestSignQr. Each requestSignQr call reads the saved login token and pairs it
 * with position. It then builds a new OkHttpClient with 30-second timeouts and a new Retrofit
 * service, and enqueues the call so PuzzleDataCallback can deliver the reply to liveSignQrUser.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.ActivityService
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDataCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.SignQRUserParams
import app.tasks.ModelDownloader
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class SASignQrViewModel(application: Application): AndroidViewModel(application) {
    var selectedEchelon: DayActivityEchelon? = null
    var scanResult: String? = null
    /**
     * Starts at -1 and is sent unchanged if no caller sets it first.
     */
    var position = -1

    val requestPool = ModelDownloader(16)

    val liveSignQrUser = MutableLiveData<Any?>()

    fun requestSignQr() {
        val manager = UserLoginManager.getInstance()
        val loginInfo = manager.getLoginInfo(getApplication())
        // A missing login leaves the token null, and the request is still built and sent.
        val token = loginInfo?.serverLoginToken
        val signQRUserParams = SignQRUserParams(token, position)

        val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        val interceptor = client.build()
        val retrofit = a_2.n("https://api.museum-service.example/", interceptor)
        val service = retrofit.create(ActivityService::class.java)
        val call = service.requestSignQr(signQRUserParams.map())
        // enqueue returns at once; the reply arrives later through the callback, which gets
        // position and the number 5.
        call.enqueue(PuzzleDataCallback(position, liveSignQrUser, 5))
    }
}
