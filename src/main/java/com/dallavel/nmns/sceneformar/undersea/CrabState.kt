package com.dallavel.nmns.sceneformar.undersea

/**
 * What a crab of the undersea scene is doing; the scene sets it back to idle when the crab can be
 * tapped again.
 */
enum class CrabState {
    STATE_IDLE
}
