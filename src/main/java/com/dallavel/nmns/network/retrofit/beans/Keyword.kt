/*
 * Keyword text tagged with c_id; sort defaults to zero, keyword has no default.
 */
package com.dallavel.nmns.network.retrofit.beans

data class Keyword(
    var c_id: String? = null,
    val keyword: String?,
    val sort: Int = 0
)
