/*
 * Serializable activity sign-in record; every field is nullable except signed, which defaults to 0
 * in the constructor.
 */
package com.dallavel.nmns.network.retrofit.beans

import java.io.Serializable

data class ActivitySign(
    val acts_id: Int?,
    val acts_mode: Int?,
    val sv_url: String?,
    val acts_time: String?,
    val acts_start_time: String?,
    val acts_end_time: String?,
    val signed: Int = 0
): Serializable
