/*
 * Holds the scene's shared state as LiveData. Listeners push per-play states through
 * dispatchState, which also counts PlayEnd events. Load progress per source is combined into one
 * percentage. All updates use postValue, so they may come from any thread, and rapid posts can
 * coalesce to the last value.
 */
package com.dallavel.nmns.sceneformar.undersea

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UnderSeaViewModel: ViewModel() {
    val sceneState: MutableLiveData<SceneState> = MutableLiveData()

    val urchinState : MutableLiveData<SceneState> = MutableLiveData()
    val screwState: MutableLiveData<SceneState> = MutableLiveData()
    val crab01State: MutableLiveData<SceneState> = MutableLiveData()
    val crab02State: MutableLiveData<SceneState> = MutableLiveData()

    val loadProgress: HashMap<String, Int> = hashMapOf()
    val progress: MutableLiveData<Int> = MutableLiveData()

    val overlayState: MutableLiveData<Boolean?> = MutableLiveData()
    val dialogVisible: MutableLiveData<Boolean> = MutableLiveData()

    val playState: MutableLiveData<Play?> = MutableLiveData()

    /**
     * Counts PlayEnd dispatches. Crab01ClickListener compares it to 3 to choose the FINAL state.
     */
    var playEndCount: Int = 0

    /**
     * Each play maps to its own LiveData. A Play outside the four listed is counted, if it is
     * PlayEnd, but not posted.
     */
    fun dispatchState(which: Play, sceneState: SceneState){
        if(sceneState == SceneState.PlayEnd){
            playEndCount++
        }
        when(which) {
            Play.urchin -> {
                urchinState.postValue(sceneState)
            }
            Play.screw -> {
                screwState.postValue(sceneState)
            }
            Play.crab01 -> {
                crab01State.postValue(sceneState)
            }
            Play.crab02 -> {
                crab02State.postValue(sceneState)
            }

            else -> {}
        }
    }

    fun recordLoadProgress(progressPercentage: Int, url: String) {
        // The lock keeps the map update and the sum consistent across loader callbacks.
        synchronized(this) {
            loadProgress.put(url, progressPercentage)
            var total = 0
            for(value in loadProgress.entries) {
                total += value.value
            }
            // Averages the per-source percentages, truncated. For example, 50 and 100 give
            // 150*100/200 = 75. The map holds at least the entry just put, so the divisor is never
            // zero.
            val progressTotal = total*100 / (this.loadProgress.size * 100)
            progress.postValue(progressTotal)
        }
    }

    fun postSceneState(sceneState: SceneState) {
        this.sceneState.postValue(sceneState)
    }

    fun postPlay(play: Play?) {
        this.playState.postValue(play)
    }
}
