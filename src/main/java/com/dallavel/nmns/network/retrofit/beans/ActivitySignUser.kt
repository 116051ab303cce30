/*
 * Data holder for one sign-in entry: id, user name, time and sign timestamp, all nullable.
 */
package com.dallavel.nmns.network.retrofit.beans

data class ActivitySignUser(
    val actsl_id: Int?,
    var u_name: String?,
    var acts_time: String?,
    var actsl_sign_timestamp: String?
)
