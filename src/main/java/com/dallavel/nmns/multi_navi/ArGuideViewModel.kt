/*
 * Holds two mediator live data streams of untyped values, exposed as plain Java fields so Java
 * callers read them directly.
 */
package com.dallavel.nmns.multi_navi

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData

class ArGuideViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val exhibitsLiveData = MediatorLiveData<Any>()

    @JvmField
    val guidesLiveData = MediatorLiveData<Any>()
}
