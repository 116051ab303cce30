/*
 * Serializable pair of nullable chart URLs, nested inside ActivityEchelonLog.
 */
package com.dallavel.nmns.network.retrofit.beans

import java.io.Serializable

data class Aggregate(
    val activity_ability_chart_url: String?,
    val activity_attainment_chart_url: String?
): Serializable
