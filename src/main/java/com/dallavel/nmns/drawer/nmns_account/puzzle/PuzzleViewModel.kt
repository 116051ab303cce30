/*
 * Sends puzzle requests to the server and delivers their results through LiveData. Each call
 * builds a new OkHttp client with equal connect, read and write timeouts, creates ActivityService
 * from it and enqueues the request. The answer arrives later on a callback that posts to a
 * LiveData. fetchCid posts to loadingState, postPuzzleLog posts to successLiveData, and
 * fetchPuzzleFrame posts to the LiveData the caller passes in. Nothing is cached between calls, so
 * repeating a call sends another request.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_common.a_2
import com.google.mlkit.common.sdkinternal.b
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.user_info.UserLoginInfo
import com.dallavel.nmns.network.retrofit.beans.CidParams
import com.dallavel.nmns.network.retrofit.beans.PostPuzzleLogParams
import com.dallavel.nmns.network.retrofit.beans.PuzzleFrameParams
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import timeout.TimeoutConfig
import results.LoadingState
import api.ActivityService

class PuzzleViewModel(application: Application) : AndroidViewModel(application) {
    val scheduler = b(14)

    val loadingState = MutableLiveData<Any?>()
    val successState = MutableLiveData<Any?>()
    val errorState = MutableLiveData<Any?>()
    val successLiveData = MutableLiveData<Any?>()

    fun fetchCid() {
        // 設定為 Loading 狀態
        loadingState.postValue(LoadingState)

        val skey = AppDataStore.getInstance().currentKey

        // 建立連線用戶端與 API 服務
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        builder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        builder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        val service = a_2.i(
            a_2.n("https://service.exhibit.example/", builder.build()),
            ActivityService::class.java,
            "create(...)"
        ) as ActivityService
        // The request carries the key stored in AppDataStore at the moment of the call.
        service.fetchByCid(CidParams(skey).map()).enqueue(
            PuzzleDataCallback(
                loadingState,
                PuzzleDataCallback.MODE_CID_DATA
            )
        )
    }

    fun postPuzzleLog(
        playTime: Int,
        pids: String?,
        twLand: Int?
    ) {
        // With no login info the token is null and is still sent as is; the server's reply decides
        // the outcome.
        val info: UserLoginInfo? =
            UserLoginManager.getInstance().getLoginInfo(getApplication())
        val token = info?.serverLoginToken
        // 建立連線用戶端與 API 服務
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        builder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        builder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        val call = (a_2.i(
            a_2.n("https://service.exhibit.example/", builder.build()),
            ActivityService::class.java,
            "create(...)"
        ) as ActivityService).postPuzzleLog(
            PostPuzzleLogParams(
                token,
                pids,
                twLand,
                playTime
            ).map()
        )
        // successLiveData receives "SUCCESS", the server's error message, or "FAIL".
        call.enqueue(PuzzleStatusCallback(successLiveData, PuzzleStatusCallback.MODE_POST_LOG))
    }

    /**
     * Fetches the frames of one puzzle; frameLiveData receives SuccessResult with the frame list,
     * or ErrorResult.
     */
    fun fetchPuzzleFrame(params: PuzzleFrameParams, frameLiveData: MutableLiveData<Any?>) {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        builder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        builder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        val service = a_2.i(
            a_2.n("https://service.exhibit.example/", builder.build()),
            ActivityService::class.java,
            "create(...)"
        ) as ActivityService
        // Uses the CID mode, so the frame list must arrive as an ArrayList to become
        // SuccessResult; anything else, or a failure, becomes ErrorResult.
        service.fetchPuzzleFrame(params.map()).enqueue(
            PuzzleDataCallback(frameLiveData, PuzzleDataCallback.MODE_CID_DATA)
        )
    }
}
