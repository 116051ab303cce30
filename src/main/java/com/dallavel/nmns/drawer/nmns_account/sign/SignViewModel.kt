package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import data.ModelDownloader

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
}
