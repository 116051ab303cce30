/*
 * Turns the outcome of a Retrofit call into a value posted to a MutableLiveData. A failure, an
 * unsuccessful response or an empty body posts an ErrorResult. A body whose NMNSResponse wrapper
 * carries data posts a SuccessResult that pairs the flag with that data. Task 0 reads the body as
 * a single Rewards wrapper, and any other task reads it as a list of Rewards. postValue is used,
 * so observers get the value on the main thread whichever thread Retrofit calls back on.
 */
package com.dallavel.nmns.mission

import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.mission.model.Rewards
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import result.ErrorResult
import result.SuccessResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveDataCallback (
    val liveData: MutableLiveData<Any?>,
    val flag: Boolean,
    val task: Int
) : Callback<Any?> {
    /**
     * Both branches do the same thing: the Throwable itself goes into the ErrorResult, so
     * observers can read the cause.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) { when (task) {
        0 -> {
            t.message
            liveData.postValue(ErrorResult(t))
        }
        else -> { t.message
            liveData.postValue(ErrorResult(t))
        }
    } }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) { when (task) {
        0 -> {
            com.google.android.gms.internal.mlkit_common.a_2.g(call, "call", response, "response")
                .i(response.body())
            if (response.isSuccessful && response.body() != null) {
                val data = response.body() as NMNSResponse<Rewards>
                // A successful body whose data is null is reported as an ErrorResult with a blank
                // Throwable.
                data?.data?.let {
                    liveData.postValue(SuccessResult(Pair(flag, it)))
                } ?: liveData.postValue(ErrorResult(Throwable()))
            } else {
                liveData.postValue(ErrorResult(Throwable()))
            }
        }
        else -> {
            com.google.android.gms.internal.mlkit_common.a_2.g(call, "call", response, "response")
                .i(response.body())
            if (response.isSuccessful && response.body() != null) {
                // Works like task 0 except that the data is a list, so an empty list is not null
                // and still posts a SuccessResult.
                val data = response.body() as NMNSResponse<List<Rewards>?>
                data?.data?.let {
                    liveData.postValue(SuccessResult(Pair(flag, it)))
                } ?: liveData.postValue(ErrorResult(Throwable()))
            } else {
                liveData.postValue(ErrorResult(Throwable()))
            }
        }
    } }
}
