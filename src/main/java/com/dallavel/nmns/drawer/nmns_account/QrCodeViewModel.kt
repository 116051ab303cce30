/*
 * Holds one MediatorLiveData of the user's QR-code data, created on first access, which
 * QrCodeFragment observes. No sources are added to it here.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import com.dallavel.nmns.model.UserQRCodeFeedback

class QrCodeViewModel(application: Application): AndroidViewModel(application) {
    val userQrCodeDataObservable: MediatorLiveData<UserQRCodeFeedback.UserQRCodeData> by lazy {
        MediatorLiveData<UserQRCodeFeedback.UserQRCodeData>()
    }
}
