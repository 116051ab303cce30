/*
 * Pairs a puzzle frame id with its image string; both are nullable.
 */
package com.dallavel.nmns.network.retrofit.beans

data class PuzzleFrame(
    val pzf_id: String?,
    val pzf_image: String?
)
