/*
 * Holds one content item's text fields, all mutable, nullable and defaulting to null so any of
 * them can be omitted.
 */
package com.dallavel.nmns.network.retrofit.beans

data class TheaterContent(
    var id: String? = null,
    var category: String? = null,
    var title: String? = null,
    var url: String? = null,
    var start_date: String? = null,
    var end_date: String? = null,
    var content: String? = null,
    var img_url: String? = null
)
