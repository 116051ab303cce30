/*
 * Groups Exh items under egr_id; exh defaults to an empty list, not null.
 */
package com.dallavel.nmns.network.retrofit.beans

data class ExhGroup(
    var egr_id: String? = null,
    var c_id: String? = null,
    var egr_name: String? = null,
    var exh: List<Exh> = ArrayList()
)
