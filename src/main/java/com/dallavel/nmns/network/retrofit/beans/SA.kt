/*
 * Data holder with one Int field, sa, defaulting to 0.
 */
package com.dallavel.nmns.network.retrofit.beans

data class SA(val sa: Int = 0)
