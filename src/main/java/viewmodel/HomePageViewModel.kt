package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.ModelDownloader
import com.dallavel.nmns.network.retrofit.beans.QuickButton
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home page's quick buttons: loadData asks the museum service for a site's buttons and
 * data receives them in their sort order, or null when the request fails.
 */
class HomePageViewModel : ViewModel() {
    @JvmField
    val data = MutableLiveData<List<QuickButton>?>()

    fun loadData(cId: String?) {
        ModelDownloader(13).getApiService().getQuickButtons(mapOf("c_id" to (cId ?: "")))
            .enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The answer's "data" array, read into the beans.
                    val payload = (response.body() as? Map<*, *>)?.get("data")
                    val gson = Gson()
                    val items = if (payload == null) null else gson.fromJson(gson.toJsonTree(payload), Array<QuickButton>::class.java)?.toList()
                    data.postValue(items?.sortedBy { it.sort?.toIntOrNull() ?: Int.MAX_VALUE })
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    data.postValue(null)
                }
            })
    }
}
