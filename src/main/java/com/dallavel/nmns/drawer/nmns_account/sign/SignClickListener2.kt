/*
 * Handles clicks for several sign screens, chosen by the type number given at construction. owner
 * must be the class that type expects, or the cast throws. Type 0, used by the save row of
 * CertParamAdapter, gathers the edited certificate parameters into JSON and sends them with the
 * login token and the echelon's acte_id. The reply goes to the view model's liveData through
 * PuzzleDataCallback. The other types only go back or dismiss.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDataCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.CertParamDataParams
import okhttp3.OkHttpClient
import java.util.HashMap
import java.util.concurrent.TimeUnit
import api.ActivityService
import timeout.TimeoutConfig

class SignClickListener2(private val owner: Any, private val type: Int) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (type)
        {
            0 ->
            {
                val fragment = owner as CertDataEditFragment

                val item = fragment.viewModel.echelon
                // Nothing is sent when the echelon or its certificate_param_data is null.
                val certParamItem = item?.certificate_param_data ?: null
                certParamItem?.let { _ ->
                    val binding = fragment.binding!!
                    val rv = binding.c as RecyclerView
                    val adapter = rv.adapter as CertParamAdapter
                    val itemCount = adapter.items.size
                    // Names missing from the map are sent as empty strings, and a name listed
                    // twice ends up as one key. For names a and b with only a typed as 1, the JSON
                    // holds a as 1 and b as empty. HashMap does not keep row order.
                    val newHashMap = HashMap<String, String>()
                    // Each parameter row is read by its name from the adapter, which keeps what is
                    // typed in every row, whether the row is on screen or scrolled off.
                    for(index in 0 until itemCount)
                    {
                        val key = adapter.items[index]
                        val value = adapter.certParamData[key] ?: ""
                        newHashMap[key] = value
                    }

                    val viewModel = fragment.viewModel
                    val json = Gson().toJson(newHashMap)
                    val userInfo = UserLoginManager.getInstance().getLoginInfo(viewModel.getApplication<Application>())
                    val token = userInfo?.serverLoginToken
                    val acteId = viewModel.echelon?.acte_id
                    val liveData = viewModel.liveData
                    // Connect, read and write timeouts all use the same TimeoutConfig value, given
                    // in milliseconds.
                    val clientBuilder = OkHttpClient.Builder()
                    val unit = TimeUnit.SECONDS
                    clientBuilder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                    clientBuilder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                    clientBuilder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
                    val service = com.google.android.gms.internal.mlkit_common.a_2.i(
                        com.google.android.gms.internal.mlkit_common.a_2.n("https://api.museum.example/", clientBuilder.build()),
                        ActivityService::class.java, "create(...)") as ActivityService
                    // The call is enqueued rather than run in place, so its result arrives later
                    // through PuzzleDataCallback into liveData.
                    service.setCertParamData(CertParamDataParams(token, acteId, json).map())
                        .enqueue(PuzzleDataCallback(liveData, 2))
                }
            }
            // Types 1 to 4 and 6 close their activity with a back press, and 5 dismisses the scan
            // dialog. Any other value treats owner as the survey web view activity.
            1 -> (owner as SASignHomeActivity).onBackPressed()
            2 -> (owner as SASignedUserListActivity).onBackPressed()
            3 -> (owner as SignChartWebviewActivity).onBackPressed()
            4 -> (owner as SignHomeActivity).onBackPressed()
            5 ->
            {
                (owner as SignScanDialog).dismiss()
            }
            6 -> (owner as StudyRadarDoneListActivity).onBackPressed()
            else -> (owner as SurveyWebViewActivity).onBackPressed()
        }
    }
}
