/*
 * Holds a token passed up to LoginTokenApiParams, plus a mutable date, act_id and acte_id that
 * each default to null.
 */
package com.dallavel.nmns.network.retrofit.beans

class DayActivityEchelonParams(
    token: String?,
    var date: String? = null,
    var act_id: Int? = null,
    var acte_id: Int? = null
) : LoginTokenApiParams(token)
