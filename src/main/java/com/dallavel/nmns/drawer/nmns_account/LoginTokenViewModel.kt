/*
 * Requests a web login token for the signed-in user and exposes the outcome in tokenLiveData,
 * which LiveDataCallback kind 0 fills with an SA or null.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.LoginTokenApiParams
import app.tasks.ModelDownloader

class LoginTokenViewModel(application: Application): AndroidViewModel(application) {
    val lock = ModelDownloader(13)

    @JvmField val tokenLiveData = MutableLiveData<Any>()

    fun fetchLoginToken() {
        // The token is null when no login info is stored, and the request is still sent.
        val token = UserLoginManager.getInstance().getLoginInfo(getApplication())?.serverLoginToken

        lock.getApiService().getLoginTokenForWeb(LoginTokenApiParams(token).map())
            .enqueue(LiveDataCallback(tokenLiveData, 0))
    }
}
