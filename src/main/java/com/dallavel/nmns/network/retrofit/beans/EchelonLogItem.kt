/*
 * Holds one log entry's act_ and acte_ values, plus three URL strings; every field is nullable, so
 * missing values stay null.
 */
package com.dallavel.nmns.network.retrofit.beans

import java.io.Serializable

/**
 * Serializable lets whole instances go through Java object serialization.
 */
data class EchelonLogItem (
    val act_id: Int?,
    val ct_id: String?,
    val act_title: String?,
    val act_start_timestamp: String?,
    val act_end_timestamp: String?,
    val act_remark: String?,
    val act_contact_number: String?,
    val act_contact_email: String?,
    val acte_id: Int?,
    val acte_title: String?,
    val acte_start_date: String?,
    val acte_end_date: String?,
    val acte_start_time: String?,
    val acte_end_time: String?,
    val activity_ability_chart_url: String?,
    val activity_attainment_chart_url: String?,
    val certificate_download_url: String?
) : Serializable
