/*
 * Generic wrapper pairing result and error_message with a nullable payload of type T.
 */
package com.dallavel.nmns.network.retrofit.beans

data class NMNSResponse<T>(
    val result: String?,
    val error_message: String?,
    val data: T?
)
