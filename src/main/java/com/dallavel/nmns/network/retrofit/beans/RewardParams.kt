/*
 * Reward request parameters built on BaseApiParams; code defaults to null.
 */
package com.dallavel.nmns.network.retrofit.beans

class RewardParams(var type: String,
                   var u_id: String,
                   var c_id: String,
                   var code: String? = null) : BaseApiParams()
