/*
 * Holds scene, progress, turn and reset state as LiveData; postValue lets any thread update the
 * scene and progress values.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SceneViewModel: ViewModel() {
    val sceneLiveData = MutableLiveData<SceneState>()
    val progressByUrl = HashMap<String, Int>()
    val progressLiveData = MutableLiveData<Int>()
    val turnLiveData = MutableLiveData<Boolean>()
    val resetLiveData = MutableLiveData<Boolean>()

    fun postScene(sceneState: SceneState) {
        this.sceneLiveData.postValue(sceneState)
    }

    fun updateProgress(progress: Int, url: String) {
        synchronized(this) {
            progressByUrl[url] = progress
            var total = 0
            for (url in progressByUrl) total += url.value
            // Yields the integer mean of the stored values: with 50 for one URL and 100 for
            // another, 150 * 100 / 200 = 75. A repeated URL replaces its old value instead of
            // counting twice.
            progressLiveData.postValue(total * 100 / (100 * progressByUrl.size))
        }
    }
}
