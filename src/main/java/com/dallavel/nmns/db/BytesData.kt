/*
 * Room row that maps a url key to Base64 text of stored bytes.
 */
package com.dallavel.nmns.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class BytesData {
    @PrimaryKey
    var url = ""

    var value : String? = null

}
