/*
 * On click, asks the activity to navigate to the stored coordinates and end POI id; both mode
 * branches make the same navigateTo call, so mode does not change the result.
 */
package com.dallavel.nmns.located_navi

import android.view.View

class NavigateToPoiClickListener(
    val activity: ARNavActivity3,
    val latitude: Double,
    val longitude: Double,
    val endPoiId: String?,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.navigateTo(latitude, longitude, endPoiId)
            else -> activity.navigateTo(latitude, longitude, endPoiId)
        }
    }
}
