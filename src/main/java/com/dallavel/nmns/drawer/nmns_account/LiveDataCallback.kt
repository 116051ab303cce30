/*
 * Turns a Retrofit Callback into LiveData updates, and kind chooses how the response is read and
 * what the observer gets. Kinds 0 and 3 post one typed data object or null. Kinds 1 and 5 wrap
 * results in SuccessResult or ErrorResult. Kinds 2 and 4 post a Boolean from the result field, and
 * any other kind posts the raw data list or null. Every path uses postValue, so callbacks may run
 * off the main thread, and if several values arrive before the main thread runs, observers see
 * only the last.
 */
package com.dallavel.nmns.drawer.nmns_account

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog
import com.dallavel.nmns.network.retrofit.beans.ExhGroup
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.dallavel.nmns.network.retrofit.beans.SA
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import result.ErrorResult
import result.SuccessResult

class LiveDataCallback(val liveData: MutableLiveData<Any>, val kind: Int): Callback<Any> {

    /**
     * The tag is accepted but not used.
     */
    constructor(tag: String?, liveData: MutableLiveData<Any>, kind: Int) : this(liveData, kind)

    /**
     * A failure posts the same empty value that each kind posts for a bad response, except kinds 1
     * and 5, which carry the Throwable inside ErrorResult.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (kind == 0) {
            t.message
            liveData.postValue(null)
        } else if (kind == 1) {
            t.message

            liveData.postValue(ErrorResult(t))
        } else if (kind == 2) {
            t.message
            liveData.postValue(false)
        } else if (kind == 3) {
            t.message
            liveData.postValue(null)
        } else if (kind == 4) {
            t.message
            liveData.postValue(false)
        } else if (kind == 5) {
            t.message
            liveData.postValue(ErrorResult(t))
        } else {
            t.message
            liveData.postValue(null)
        }
    }

    /**
     * Retrofit leaves body() null for non-2xx responses, so the null checks also reject HTTP
     * errors. Data of a type other than the one cast to throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (kind == 0) {
            a_2.g(call, "call", response, "response").i(response.body())
            if (response.isSuccessful && response.body() != null) {
                liveData.postValue((response.body() as NMNSResponse<*>?)?.data as SA?)
            } else {
                liveData.postValue(null)
            }
        } else if (kind == 1) {
            a_2.g(call, "call", response, "response").i(response.body())
            val r = response.body() as NMNSResponse<*>?
            val data = r?.data as List<*>?
            if (r != null && data != null) {
                liveData.postValue(SuccessResult(data))
            } else {
                liveData.postValue(ErrorResult(Throwable()))
            }
        } else if (kind == 2) {
            a_2.g(call, "call", response, "response").i(response.body())
            if (response.isSuccessful && response.body() != null) {
                // Only the exact string "true" counts, so "TRUE" or a missing result posts false.
                if ("true" == (response.body() as NMNSResponse<*>?)?.result) {
                    liveData.postValue(true)
                } else {
                    liveData.postValue(false)
                }
            } else {
                liveData.postValue(false)
            }
        } else if (kind == 3) {
            a_2.g(call, "call", response, "response").i(response.body())
            if (response.isSuccessful && response.body() != null) {
                liveData.postValue((response.body() as NMNSResponse<*>?)?.data as ActivityEchelonLog?)
            } else {
                liveData.postValue(null)
            }
        } else if (kind == 4) {
            a_2.g(call, "call", response, "response").i(response.body())
            if (response.isSuccessful && response.body() != null) {
                if ("true" == (response.body() as NMNSResponse<*>?)?.result) {
                    liveData.postValue(true)
                } else {
                    liveData.postValue(false)
                }
            } else {
                liveData.postValue(false)
            }
        } else if (kind == 5) {
            a_2.g(call, "call", response, "response").i(response.body())
            // Only whether the list is non-empty is checked. The first element is posted as an
            // ExhGroup, and if that element is null nothing is posted at all.
            if (((response.body() as NMNSResponse<*>?)?.data as List<*>?)?.isEmpty() == false){
                (response.body() as NMNSResponse<*>?)?.data?.let { ((it as List<*>)[0] as ExhGroup?)?.let { group -> liveData.postValue(SuccessResult(group)) } }
            } else {
                liveData.postValue(ErrorResult(Throwable()))
            }
        } else {
            a_2.g(call, "call", response, "response").i(response.body())
            if (response.isSuccessful && response.body() != null) {
                // The element types of the list are not checked.
                liveData.postValue((response.body() as NMNSResponse<*>?)?.data as List<*>?)
            } else {
                liveData.postValue(null)
            }
        }
    }

}
