/*
 * Holds the echelon and sign chosen for a sign screen, plus a liveData for results, which clear()
 * resets.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.network.retrofit.beans.ActivitySign
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import render.AvatarRenderer

class SignDataViewModel(application: Application): AndroidViewModel(application)
{
    val cache = AvatarRenderer(14)
    val liveData = MutableLiveData<Any?>()
    var echelon: DayActivityEchelon? = null
    var activitySign: ActivitySign? = null

    fun clear()
    {
        // postValue may be called from any thread; observers then get null instead of the last
        // result.
        liveData.postValue(null)
    }
}
