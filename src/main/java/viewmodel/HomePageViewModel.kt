package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.ModelDownloader
import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.dallavel.nmns.network.retrofit.beans.QuickButton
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
            .enqueue(object : Callback<NMNSResponse<List<QuickButton>>> {
                override fun onResponse(call: Call<NMNSResponse<List<QuickButton>>>, response: Response<NMNSResponse<List<QuickButton>>>) {
                    val buttons = response.body()?.data
                    data.postValue(buttons?.sortedBy { it.sort?.toIntOrNull() ?: Int.MAX_VALUE })
                }

                override fun onFailure(call: Call<NMNSResponse<List<QuickButton>>>, t: Throwable) {
                    data.postValue(null)
                }
            })
    }
}
