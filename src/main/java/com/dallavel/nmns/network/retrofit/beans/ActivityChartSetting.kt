/*
 * Data holder for an activity chart setting; every field is nullable, and the enabled flag is a
 * string.
 */
package com.dallavel.nmns.network.retrofit.beans

data class ActivityChartSetting(
    val actcs_id: String?,
    var actcs_name: String?,
    var actcs_remark: String?,
    var actcs_enabled: String?
)
