package com.dallavel.nmns.network.retrofit.beans

import java.io.Serializable
import java.util.HashMap

/**
 * 当日活动场次信息
 */
data class DayActivityEchelon(
    val act_id: Int?,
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
    val acte_sign_method: List<String>?,
    val activity_sign: List<ActivitySign>?,
    val ct_id: Int?,
    val missing_certificate_param_data: Int?,
    val certificate_param: List<String>,
    val certificate_param_data: HashMap<String, String>,
    val acte_desc: String?
) : Serializable
