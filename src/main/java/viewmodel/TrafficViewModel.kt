package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.ModelDownloader
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.dallavel.nmns.network.retrofit.beans.Parking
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
            .enqueue(object : Callback<NMNSResponse<List<Parking>>> {
                override fun onResponse(call: Call<NMNSResponse<List<Parking>>>, response: Response<NMNSResponse<List<Parking>>>) {
                    data.postValue(response.body()?.data?.sortedBy { it.order })
                }

                override fun onFailure(call: Call<NMNSResponse<List<Parking>>>, t: Throwable) {
                    data.postValue(null)
                }
            })
    }
}
