/*
 * Holds state for an exhibit detail screen: an untyped LiveData stream, the language (default
 * "zh"), the exhibit ID (-1 until set) and a lazily created main-thread Handler.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ExhibitDetailViewModel : ViewModel() {

    val tag by lazy { this.javaClass.simpleName }

    val liveData = MutableLiveData<Any>()

    var language = "zh"

    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    var exhibitId = -1
}
