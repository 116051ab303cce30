/*
 * Keeps the QR sign screen's state (the echelon, a sign code and the QR code text, which starts
 * empty) and sends the sign request. submitSign posts its outcome through LiveDataCallback into
 * successLiveData, which the screen observes.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.drawer.nmns_account.LiveDataCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.WfSignQRUserParams
import okhttp3.OkHttpClient
import api.ActivityService
import timeout.TimeoutConfig
import java.util.concurrent.TimeUnit

class SignQrViewModel(application: Application): AndroidViewModel(application)
{
    val cache = com.google.mlkit.common.sdkinternal.b(15)
    val successLiveData = MutableLiveData<Any>()
    var echelon: DayActivityEchelon? = null
    var signCode: String? = null
    var qrCode: String = ""

    /**
     * Each call builds a new HTTP client, using the same TimeoutConfig value in milliseconds for
     * the connect, read and write timeouts. The token is null when no login info is stored, and it
     * is sent as is.
     */
    fun submitSign(act_id: String?, acte_id: String?)
    {
        val userInfo = UserLoginManager.getInstance().getLoginInfo(getApplication<Application>())
        val token = userInfo?.serverLoginToken
        val liveData = successLiveData
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        val service = com.google.android.gms.internal.mlkit_common.a_2.i(
            com.google.android.gms.internal.mlkit_common.a_2.n("https://api.museum.example/", clientBuilder.build()),
            ActivityService::class.java, "create(...)") as ActivityService
        // act_id goes both into the request parameters and to LiveDataCallback.
        service.signQrUser(WfSignQRUserParams(token, acte_id, act_id).map()).enqueue(LiveDataCallback(act_id, liveData, 2))
    }
}
