/*
 * One puzzle record with site names and titles in three languages; only pzl_spend_time and
 * pzl_create_timestamp can be reassigned.
 */
package com.dallavel.nmns.network.retrofit.beans

data class Puzzle(
    val c_id: Int?,
    val c_site_name: String?,
    val c_site_name_en: String?,
    val c_site_name_jp: String?,
    val eh_id: Int?,
    val eh_title_zh: String?,
    val eh_title_en: String?,
    val eh_title_jp: String?,
    val pz_id: Int?,
    val pz_name: String?,
    val pz_image: String?,
    var pzl_spend_time: Int?,
    var pzl_create_timestamp: String?
)
