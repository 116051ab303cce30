package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.ModelDownloader
import com.dallavel.nmns.network.retrofit.beans.Parking
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The traffic page's live figures: requestData asks the museum service for the car parks' free
 * places and data receives them in their order, or null when the request fails.
 */
class TrafficViewModel : ViewModel() {
    @JvmField
    val data = MutableLiveData<List<Parking>?>()

    fun requestData() {
        ModelDownloader(13).getApiService().getParkingInfo()
            .enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The answer's "data" array, read into the beans.
                    val payload = (response.body() as? Map<*, *>)?.get("data")
                    val gson = Gson()
                    val items = if (payload == null) null else gson.fromJson(gson.toJsonTree(payload), Array<Parking>::class.java)?.toList()
                    data.postValue(items?.sortedBy { it.order })
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    data.postValue(null)
                }
            })
    }
}
