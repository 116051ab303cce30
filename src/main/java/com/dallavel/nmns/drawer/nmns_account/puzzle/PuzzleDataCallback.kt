/*
 * Turns one Retrofit response into exactly one LiveData post, shaped by the mode given at
 * construction. The CID mode wraps an ArrayList in SuccessResult and anything else in ErrorResult.
 * The finish-log mode posts a Boolean, and the download mode posts a SignQRUser or null. The other
 * named modes post a List or null, and an unnamed mode posts the list sorted. Observers must know
 * which mode fed their LiveData, because the posted type differs per mode and the LiveData is
 * typed Any?.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.drawer.nmns_account.AccountListComparator
import com.google.android.gms.internal.mlkit_common.a_2
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.dallavel.nmns.network.retrofit.beans.SignQRUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import result.ErrorResult
import result.SuccessResult

/** 網路 [Callback]：依 [mode] 將回傳資料 post 到 [liveData]。 */
class PuzzleDataCallback(
    val liveData: MutableLiveData<Any?>,
    val mode: Int
) : Callback<Any?> {
    /**
     * The leading Int is dropped; only liveData and mode are kept.
     */
    constructor(ignored: Int, liveData: MutableLiveData<Any?>, mode: Int) : this(liveData, mode)

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (mode) {
            MODE_CID_DATA -> {
                a_2.g(call, "call", response, "response").i(response.body())
                val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                // Only an ArrayList counts as success here, so another List type becomes
                // ErrorResult. isSuccessful is not checked; an error response has a null body and
                // also ends as ErrorResult with a message-less Throwable.
                when (val data = result?.data) {
                    is ArrayList<*> -> liveData.postValue(SuccessResult(data))
                    else -> liveData.postValue(ErrorResult(Throwable()))
                }
            }

            MODE_PUZZLE_DATA -> {
                a_2.g(call, "call", response, "response").i(response.body())
                val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                // As in the CID branch, success is not checked first; a null body or non-list data
                // posts null.
                when (val data = result?.data) {
                    is List<*> -> liveData.postValue(data)
                    else -> liveData.postValue(null)
                }
            }

            MODE_FINISH_LOG -> {
                // True needs a successful response whose result field is exactly the string
                // "true"; "TRUE", a missing field or a non-NMNSResponse body all post false.
                liveData.postValue(response.isSuccessful && response.body() != null && (response.body() as? NMNSResponse<*>)?.result == "true")
            }

            MODE_LOAD_FAVORITES -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    when (val data = result?.data) {
                        is List<*> -> liveData.postValue(data)
                        else -> liveData.postValue(null)
                    }
                } else {
                    liveData.postValue(null)
                }
            }

            // Handled the same way as the favorites load: a list is posted as is, anything else as
            // null.
            MODE_UPDATE_FAVORITE -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    when (val data = result?.data) {
                        is List<*> -> liveData.postValue(data)
                        else -> liveData.postValue(null)
                    }
                } else {
                    liveData.postValue(null)
                }
            }

            MODE_DOWNLOAD_MATERIAL -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    // Only a SignQRUser passes through; any other data type posts null.
                    when (val data = result?.data) {
                        is SignQRUser -> liveData.postValue(data)
                        else -> liveData.postValue(null)
                    }
                } else {
                    liveData.postValue(null)
                }
            }

            MODE_UPDATE_PUZZLE_COMPLETE -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    // Same list-or-null handling as the favorite modes.
                    when (val data = result?.data) {
                        is List<*> -> liveData.postValue(data)
                        else -> liveData.postValue(null)
                    }
                } else {
                    liveData.postValue(null)
                }
            }

            else -> {
                // Modes with no named branch expect a list and post it sorted with AccountListComparator(9); a
                // non-list data value fails the cast and throws here.
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    val data = result?.data as List<Any?>?
                    liveData.postValue(data?.sortedWith(AccountListComparator(9)))
                } else {
                    liveData.postValue(null)
                }
            }
        }
    }

    companion object {
        /**
         * Only MODE_CID_DATA is public, and it is the value PuzzleViewModel passes. Any value
         * outside 0 to 6 reaches the sorted-list branch.
         */
        const val MODE_CID_DATA = 0
        private const val MODE_PUZZLE_DATA = 1
        private const val MODE_FINISH_LOG = 2
        private const val MODE_LOAD_FAVORITES = 3
        private const val MODE_UPDATE_FAVORITE = 4
        private const val MODE_DOWNLOAD_MATERIAL = 5
        private const val MODE_UPDATE_PUZZLE_COMPLETE = 6
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val message = t.message
        when (mode) {
            // Failures post a value of the same shape each mode posts on response, so an
            // observer's type handling still holds: ErrorResult carrying the cause, false, or
            // null.
            MODE_CID_DATA -> liveData.postValue(ErrorResult(t))
            MODE_FINISH_LOG -> liveData.postValue(false)
            else -> liveData.postValue(null)
        }
    }
}
