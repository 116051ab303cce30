package parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.ModelDownloader
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.dallavel.nmns.network.retrofit.beans.Parking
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
            .enqueue(object : Callback<NMNSResponse<List<Parking>>> {
                override fun onResponse(call: Call<NMNSResponse<List<Parking>>>, response: Response<NMNSResponse<List<Parking>>>) {
                    infoLiveData.postValue(response.body()?.data?.sortedBy { it.order })
                }

                override fun onFailure(call: Call<NMNSResponse<List<Parking>>>, t: Throwable) {
                    infoLiveData.postValue(null)
                }
            })
    }
}
