package parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.ModelDownloader
import com.dallavel.nmns.network.retrofit.beans.Parking
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The live free places of the museum's car parks: load asks the museum service and infoLiveData
 * receives the car parks in their order, or null when the request fails.
 */
class ParkingViewModel : ViewModel() {
    @JvmField
    val infoLiveData = MutableLiveData<List<Parking>?>()

    fun load() {
        ModelDownloader(13).getApiService().getParkingInfo()
            .enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The answer's "data" array, read into the beans.
                    val payload = (response.body() as? Map<*, *>)?.get("data")
                    val gson = Gson()
                    val items = if (payload == null) null else gson.fromJson(gson.toJsonTree(payload), Array<Parking>::class.java)?.toList()
                    infoLiveData.postValue(items?.sortedBy { it.order })
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    infoLiveData.postValue(null)
                }
            })
    }
}
