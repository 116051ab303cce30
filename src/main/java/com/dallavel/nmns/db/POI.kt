/*
 * Stores points of interest as rows in a Room table keyed by id, and converts them to and from the
 * model-layer POI class. toNewPOI maps one model object into a row, and toOriginPOIList maps a
 * list of rows back, copying field by field in the same order. The two paths mirror each other:
 * eids is boxed or unboxed between IntArray and Array<Int>, and the flag fields pass through the
 * model's getters and setters.
 */
package com.dallavel.nmns.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.dallavel.nmns.model.building.Exhibit

/**
 * Room uses id as the only primary key, so two POIs sharing an id map to the same row. The named
 * TypeConverter class is what lets array columns such as exhibits and eids be stored.
 */
@Entity(primaryKeys = ["id"])
@TypeConverters(TypeConverter::class)
data class POI(
    var id: String,
    var name: String? = null,
    var name_en: String? = null,
    var name_jp: String? = null,
    var desc: String? = null,
    var descEn: String? = null,
    var descJp: String? = null,
    var type: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var isEntrance: String? = null,
    var isDoor: String? = null,
    var isExhibit: Boolean = false,
    var exhibits: Array<Exhibit>? = null,
    var typeZh: String? = null,
    var category: String? = null,
    var category_en: String? = null,
    var category_jp: String? = null,
    var intoShow: String? = null,
    var isVirtualSign: String? = null,
    var distance: String? = null,
    var floorNum: String? = null,
    var floorNumber: String? = null,
    var eids: Array<Int>? = null,
    var pop: Boolean = false,
    var c_id: String? = null,
    @ColumnInfo(name = "time_stamp")
    var timestamp: Long = 0L
) {
    companion object {
        /**
         * Builds a row from a model POI. c_id and timestamp are never assigned here, so they keep
         * null and 0L unless the caller sets them afterwards.
         */
        fun toNewPOI(poi: com.dallavel.nmns.model.building.POI): POI {
            val newPoi = POI(poi.id)
            newPoi.name = poi.name
            newPoi.name_en = poi.name_en
            newPoi.name_jp = poi.name_jp
            newPoi.desc = poi.desc
            newPoi.descEn = poi.descEn
            newPoi.descJp = poi.descJp
            newPoi.type = poi.type
            newPoi.latitude = poi.latitude
            newPoi.longitude = poi.longitude
            // The entrance, door and virtual-sign flags are read through getters and kept as
            // strings, while isExhibit stays a Boolean.
            newPoi.isEntrance = poi.getIsEntrance()
            newPoi.isDoor = poi.getIsDoor()
            newPoi.isExhibit = poi.getIsExhibit()
            // Only the array reference is assigned, so the row and the source model share the same
            // Exhibit array.
            newPoi.exhibits = poi.exhibits
            newPoi.typeZh = poi.typeZh
            newPoi.category = poi.category
            newPoi.category_en = poi.category_en
            newPoi.category_jp = poi.category_jp
            newPoi.intoShow = poi.intoShow
            newPoi.isVirtualSign = poi.getIsVirtualSign()
            newPoi.distance = poi.distance
            newPoi.floorNum = poi.floorNum
            newPoi.floorNumber = poi.floorNumber
            // A null poi.eids stays null; otherwise it is boxed into Array<Int> for
            // storage; a three-element source gives a new three-element array.
            val eids: IntArray? = poi.eids
            newPoi.eids = if (eids != null) Array(eids.size) { eids[it] } else null
            newPoi.pop = poi.pop
            return newPoi
        }

        /**
         * Returns a new ArrayList in input order, and an empty input gives an empty list. c_id and
         * timestamp are not carried back to the model.
         */
        fun toOriginPOIList(list: List<POI>): List<com.dallavel.nmns.model.building.POI> {
            val poiList = ArrayList<com.dallavel.nmns.model.building.POI>()
            for (newPoi in list) {
                val origin = com.dallavel.nmns.model.building.POI()
                origin.id = newPoi.id
                origin.name = newPoi.name
                origin.name_en = newPoi.name_en
                origin.name_jp = newPoi.name_jp
                origin.desc = newPoi.desc
                origin.descEn = newPoi.descEn
                origin.descJp = newPoi.descJp
                origin.type = newPoi.type
                origin.latitude = newPoi.latitude
                origin.longitude = newPoi.longitude
                origin.setIsEntrance(newPoi.isEntrance)
                origin.setIsDoor(newPoi.isDoor)
                origin.setIsExhibit(newPoi.isExhibit)
                // As in toNewPOI, the Exhibit array is shared rather than copied.
                origin.exhibits = newPoi.exhibits
                origin.typeZh = newPoi.typeZh
                origin.category = newPoi.category
                origin.category_en = newPoi.category_en
                origin.category_jp = newPoi.category_jp
                origin.intoShow = newPoi.intoShow
                origin.setIsVirtualSign(newPoi.isVirtualSign)
                origin.distance = newPoi.distance
                origin.floorNum = newPoi.floorNum
                origin.floorNumber = newPoi.floorNumber
                val newEids = newPoi.eids
                // Unboxes eids into a fresh IntArray, so changing the returned model's array does
                // not touch the row's array; a null eids stays null.
                origin.eids = if (newEids != null) IntArray(newEids.size) { newEids[it] } else null
                origin.pop = newPoi.pop
                poiList.add(origin)
            }
            return poiList
        }
    }
}
