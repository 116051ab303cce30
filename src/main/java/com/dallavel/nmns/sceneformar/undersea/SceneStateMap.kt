package com.dallavel.nmns.sceneformar.undersea

/**
 * Switch map for the screw play's [SceneState] in ScrewClickListener: the second action's end
 * reads as 1 (the play is over) and the first action's end as 2 (the second action comes next);
 * every other state reads as 0.
 */
class SceneStateMap {
    companion object {
        @JvmField
        val sceneStateSwitchMap: IntArray = IntArray(SceneState.values().size).also {
            it[SceneState.Action2_End.ordinal] = 1
            it[SceneState.Action1_End.ordinal] = 2
        }
    }
}
