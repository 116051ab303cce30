/*
 * Holds the echelon whose signed users are listed and a liveData observed for results, both kept
 * across configuration changes by AndroidViewModel.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import render.AvatarRenderer

class SignedUserListViewModel(application: Application): AndroidViewModel(application)
{
    val cache = AvatarRenderer(15)
    val liveData = MutableLiveData<Any?>()
    var echelon: DayActivityEchelon? = null
}
