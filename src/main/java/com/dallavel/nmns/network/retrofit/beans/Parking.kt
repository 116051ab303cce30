/*
 * Holds one parking entry: its name, available count and order value.
 */
package com.dallavel.nmns.network.retrofit.beans

data class Parking(var p_name: String? = null, var p_available: Int = 0, var order: Int = 0)
