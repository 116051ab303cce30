/*
 * Averages the progress of each url into one percentage held in LiveData.
 */
package com.dallavel.nmns.sceneformar.cloud

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OviraptorPagerAdapter:ViewModel(){
    val progressByUrl = HashMap<String, Int>()
    val progress = MutableLiveData<Int>()

    fun updateProgress(i: Int,url:String) {
        synchronized(this) {
            progressByUrl[url]=i
            val progress = progressByUrl.entries.sumOf  { it.value }
            // The sum times 100 is divided by the count times 100 with integer division, so urls
            // at 100 and 50 give 150*100/200 = 75; postValue lets any thread update it.
            this.progress.postValue(progress* 100/(progressByUrl.size * 100))
        }
    }
}
