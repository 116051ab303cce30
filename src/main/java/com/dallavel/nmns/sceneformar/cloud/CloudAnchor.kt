package com.dallavel.nmns.sceneformar.cloud

/**
 * A hosted cloud anchor as stored in the database: its id and when it was hosted, in milliseconds.
 * The defaults give the no-argument constructor that database mapping needs.
 */
class CloudAnchor(var cloudAnchorId: String? = null, var timestamp: Long = 0L)
