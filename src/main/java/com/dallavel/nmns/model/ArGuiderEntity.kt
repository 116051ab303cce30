package com.dallavel.nmns.model

import com.dallavel.nmns.manager.AppDataStore
import java.io.Serializable

class ArGuiderEntity : Serializable {
    var result = false
    var errorMessage: String? = null
        private set
    /**
     * Order matters here: getDataByCurrentPark keeps only the matching run at the front and stops
     * at the first entry of another park.
     */
    var data = arrayListOf<ArGuiderData>()

    var wtc: String? = null
        private set

    // Leading entries that belong to the currently selected park
    fun getDataByCurrentPark(): List<ArGuiderData> =
        this.data.takeWhile { it ->
            it.cId.toString() == AppDataStore.getInstance().currentSelectedCId
        }
}
