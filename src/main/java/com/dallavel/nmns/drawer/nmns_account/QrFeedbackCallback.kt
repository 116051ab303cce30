/*
 * Feeds the data of a successful QR-code feedback response into the view model's
 * userQrCodeDataObservable, which must be a MediatorLiveData.
 */
package com.dallavel.nmns.drawer.nmns_account

import androidx.lifecycle.MediatorLiveData
import com.android.volley.VolleyError
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.UserQRCodeFeedback

class QrFeedbackCallback(val viewModel: QrCodeViewModel): ResponseCallback {
    override fun onSuccess2(feedback: Any?) {
        // A feedback of any other type throws ClassCastException.
        val feedbackData = (feedback as UserQRCodeFeedback).data
        (viewModel.userQrCodeDataObservable as MediatorLiveData<Any?>).postValue(feedbackData)
    }

    override fun onError(error: VolleyError, connectionLost: Boolean) {
        if ("Call API timeout" == error.message) {
            // A timeout is not reported to the user
        }
    }

}
