/*
 * Hands a successful BuildingFloors response to l_2 together with the context, the optional
 * building, the content id and code 2, posting it on the lazyWorker handler.
 */
package com.dallavel.nmns.manager

import android.content.Context
import androidx.media3.exoplayer.source.l_2
import com.android.volley.VolleyError
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.model.building.BuildingFloors

class BuildingFloorsListener(
        private val context: Context,
        private val building: Building?,
        private val cid: String
) : ResponseCallback {


    override fun onSuccess2(response: Any) {
        val buildingFloors = response as BuildingFloors
        // building may be null and is passed on as is; the work runs on that handler, not inside
        // this callback.
        FeatureConfig.lazyWorker.getHandler().post(l_2(buildingFloors, context, building, cid, 2))
    }

    override fun onError(error: VolleyError, retry: Boolean) {
    }

}
