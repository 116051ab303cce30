package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.drawer.nmns_account.LiveDataCallback
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelonParams
import app.tasks.ModelDownloader

/**
 * repository is built with a fixed argument of 14.
 */
class SignViewModel(application: Application): AndroidViewModel(application) {
    private val repository = ModelDownloader(14)

    val resultLiveData = MutableLiveData<Any>()

    /**
     * The created LiveData is discarded; resultLiveData above is the one observers see.
     */
    init {
        MutableLiveData<Any>()
    }

    /**
     * The staff account's day activity echelons of one date; resultLiveData receives the list, or
     * null when the request fails.
     */
    fun getSignList(token: String?, date: String) {
        repository.getApiService().getSignList(DayActivityEchelonParams(token, date).map())
            .enqueue(LiveDataCallback(resultLiveData, 6))
    }
}
