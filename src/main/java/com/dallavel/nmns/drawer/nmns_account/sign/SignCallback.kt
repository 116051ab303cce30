package com.dallavel.nmns.drawer.nmns_account.sign

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback that hands the reply's body to onResult, or null when the call failed or the
 * reply was not successful.
 */
fun <T> callback(onResult: (T?) -> Unit): Callback<T> = object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        onResult(if (response.isSuccessful) response.body() else null)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onResult(null)
    }
}
