/*
 * Holds a nullable QR string and a mutable, nullable expiry timestamp.
 */
package com.dallavel.nmns.network.retrofit.beans

data class SignQRUser(
    val qr: String?,
    var expired_unix_timestamp: Long?
)
