/*
 * Posts one LiveData value per Retrofit response, shaped by mode. Post-log posts a status string,
 * and play history posts a Boolean. Total-complete and list modes post data or null, and the
 * download mode posts a SignQRUser or null. Any other mode wraps NineGridData in SuccessResult or
 * ErrorResult. The secondary constructors fix the mode, so callers using them choose the result
 * shape through the constructor alone.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.mission.model.NineGridData
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.dallavel.nmns.network.retrofit.beans.SignQRUser
import com.google.android.gms.internal.mlkit_common.a_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import result.ErrorResult
import result.SuccessResult

/** 網路 [Callback]：依 [mode] 將成功／失敗轉成 LiveData 值。 */
class PuzzleStatusCallback(
    val liveData: MutableLiveData<Any?>,
    val mode: Int
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (mode) {

            MODE_POST_LOG -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    // "SUCCESS" only when result is exactly "true"; otherwise the server's
                    // error_message, or "FAIL" when it has none. Observers therefore tell outcomes
                    // apart by string comparison.
                    if (result?.result == "true") {
                        liveData.postValue("SUCCESS")
                    } else {
                        val result1: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                        liveData.postValue(result1?.error_message ?: "FAIL")
                    }
                } else {
                    // Retrofit leaves body() null for an unsuccessful response, so this path
                    // normally posts "FAIL".
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    liveData.postValue(result?.error_message ?: "FAIL")
                }
            }

            MODE_GET_TOTAL_COMPLETE -> {
                a_2.g(call, "call", response, "response").i(response.body())
                // A null body is not tested here; the safe cast turns it into null data, which
                // posts null.
                if (response.isSuccessful) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    val data = result?.data
                    if (data is List<*>) {
                        val result1: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                        liveData.postValue(result1?.data)
                    } else {
                        liveData.postValue(null)
                    }
                } else {
                    liveData.postValue(null)
                }
            }

            MODE_LIST_DATA -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    // Unlike the other modes, the data is posted without any type check, so
                    // observers get whatever type the server sent, or null.
                    liveData.postValue(result?.data)
                } else {
                    liveData.postValue(null)
                }
            }

            MODE_GET_PLAY_HISTORY -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    // Only a result of exactly "true" posts true and returns; every other path
                    // falls through to post false.
                    if (result?.result == "true") {
                        liveData.postValue(true)
                        return
                    }
                }
                liveData.postValue(false)
            }

            MODE_DOWNLOAD_MATERIAL -> {
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    val data = result?.data
                    if (data is SignQRUser) {
                        // Only SignQRUser data is posted; any other type, an error response or a
                        // null body falls through to post null.
                        liveData.postValue(data)
                        return
                    }
                }
                liveData.postValue(null)
            }

            else -> {
                // A successful response with null data posts an ErrorResult, so an observer
                // waiting on this mode still gets a value.
                a_2.g(call, "call", response, "response").i(response.body())
                if (response.isSuccessful && response.body() != null) {
                    val result: NMNSResponse<*>? = response.body() as? NMNSResponse<*>
                    // When the body is not an NMNSResponse, nothing at all is posted for this
                    // call.
                    if (result != null) {
                        // Data of any type other than NineGridData fails this cast and throws
                        // here.
                        val data = result.data as NineGridData?
                        if (data != null) {
                            liveData.postValue(SuccessResult(data))
                        } else {
                            liveData.postValue(ErrorResult(Throwable()))
                        }
                    }
                } else {
                    liveData.postValue(ErrorResult(Throwable()))
                }
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val message = t.message
        when (mode) {

            MODE_POST_LOG -> {
                // A network failure posts "FAIL", the same string as a failed response without a
                // message.
                liveData.postValue("FAIL")
            }

            MODE_GET_PLAY_HISTORY -> {
                liveData.postValue(false)
            }

            MODE_GET_TOTAL_COMPLETE, MODE_LIST_DATA, MODE_DOWNLOAD_MATERIAL -> {
                liveData.postValue(null)
            }

            else -> {
                // Unnamed modes pass the actual cause inside ErrorResult, unlike the message-less
                // Throwable posted for a bad response.
                liveData.postValue(ErrorResult(t))
            }
        }
    }

    companion object {
        /**
         * Only MODE_POST_LOG is public and is used by PuzzleViewModel; other modes are reached
         * through the constructors below.
         */
        const val MODE_POST_LOG = 0
        private const val MODE_GET_TOTAL_COMPLETE = 1
        private const val MODE_LIST_DATA = 2
        private const val MODE_GET_PLAY_HISTORY = 3
        private const val MODE_DOWNLOAD_MATERIAL = 4
    }

    /**
     * Both strings are ignored; this constructor always builds a play-history callback that posts
     * a Boolean.
     */
    constructor(
        tagString: String?,
        otherString: String?,
        liveData: MutableLiveData<Any?>
    ) : this(liveData, MODE_GET_PLAY_HISTORY)

    /**
     * The Int is ignored; the mode is fixed to the SignQRUser download.
     */
    constructor(ignored: Int, liveData: MutableLiveData<Any?>) : this(liveData, MODE_DOWNLOAD_MATERIAL)
}
