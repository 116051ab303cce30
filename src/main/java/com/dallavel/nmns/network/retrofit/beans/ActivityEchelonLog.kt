/*
 * Serializable holder pairing optional Aggregate chart URLs with a nullable list of log entries.
 */
package com.dallavel.nmns.network.retrofit.beans

import java.io.Serializable

data class ActivityEchelonLog(
    val aggregate: Aggregate?,
    val list: List<EchelonLogItem?>?
): Serializable
