package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The POI search screen's state kept by its activity: the location keywords of the current
 * collection, a list of keywords once the museum service answers (null when it cannot).
 */
class PoiSearchViewModel : ViewModel() {
    val locationKeywords = MutableLiveData<Any?>()
}
