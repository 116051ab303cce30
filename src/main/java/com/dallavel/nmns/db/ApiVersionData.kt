/*
 * Room entity keyed by cid that keeps a map from string keys to Long values, stored through
 * TypeConverter.
 */
package com.dallavel.nmns.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import java.util.HashMap

@Entity
@TypeConverters(TypeConverter::class)
class ApiVersionData {
    @PrimaryKey
    var cid = "0"

    var versions = HashMap<String, Long>()

    class Version {
        var timestamp: Long = 0L
        var title: String = ""
    }

}
