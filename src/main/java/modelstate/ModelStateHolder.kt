package modelstate

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dallavel.nmns.located_navi.viewmodel.ModelState
import com.google.android.gms.maps.model.LatLng

/**
 * The AR navigation screen's guide model: its state (START until placed, then OPENING, WAITING,
 * MOVING, END) and where it stands, as a position with the bearing it faces.
 */
class ModelStateHolder : ViewModel() {
    val state = MutableLiveData<ModelState>()
    val modelState: MutableLiveData<ModelState> get() = state
    var modelPose: Pair<LatLng, Double>? = null
    val anchor: Pair<LatLng, Double>? get() = modelPose

    /** Set at once on the main thread; from other threads it is posted to it. */
    fun setState(value: ModelState) {
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = value else state.postValue(value)
    }

    fun updateState(value: ModelState) = setState(value)

    fun onModelStateChanged(value: ModelState) = setState(value)
}
