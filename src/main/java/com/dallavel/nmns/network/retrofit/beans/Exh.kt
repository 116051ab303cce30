/*
 * Mutable holder of e_id, e_title_zh and e_image; each defaults to null.
 */
package com.dallavel.nmns.network.retrofit.beans

data class Exh(
    var e_id: String? = null,
    var e_title_zh: String? = null,
    var e_image: String? = null
)
