/*
 * Request parameters carrying e_id; platform defaults to "Android" unless given.
 */
package com.dallavel.nmns.network.retrofit.beans

class EidParams(
    var e_id: Int,
    val platform: String = "Android"

) : BaseApiParams()
