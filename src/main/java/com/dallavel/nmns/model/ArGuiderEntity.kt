package com.dallavel.nmns.model

import com.dallavel.nmns.manager.AppDataStore
import java.io.Serializable

class ArGuiderEntity : Serializable {
    var result = false
    var errorMessage: String? = null
        private set
    /**
     * getDataByCurrentPark keeps the entries of the selected park, wherever they stand in the list.
     */
    var data = arrayListOf<ArGuiderData>()

    var wtc: String? = null
        private set

    // Entries that belong to the currently selected park
    fun getDataByCurrentPark(): List<ArGuiderData> =
        this.data.filter { it ->
            it.cId.toString() == AppDataStore.getInstance().currentSelectedCId
        }
}
