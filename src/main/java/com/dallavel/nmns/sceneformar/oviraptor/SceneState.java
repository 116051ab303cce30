/*
 * Lists the 34 states of the oviraptor AR scene sequence in a fixed order. They run from Opening
 * through the four scenes and their answer and animation states to END, RESTART and the topper
 * states. They are also exposed as an ordered EnumEntries list.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Scene state machine for OviraptorARSceneFragment.
 */
public enum SceneState {
    Opening,
    TO_SCENE_1,
    SCENE_1,
    SCENE_1_GLUE_ANI_RIGHT,
    SCENE_1_GLUE_ANI_WRONG,
    SCENE_1_GLUE_ANI_END,
    SCENE_1_JACKHAMMER_ANI_RIGHT,
    SCENE_1_JACKHAMMER_ANI_WRONG,
    SCENE_1_JACKHAMMER_ANI_END,
    SCENE_1_HAMMER_ANI_RIGHT,
    SCENE_1_HAMMER_ANI_WRONG,
    SCENE_1_HAMMER_ANI_END,
    SCENE_1_ANI_END,
    TO_SCENE_2,
    SCENE_2,
    SCENE_2_BRUSH_ANI,
    SCENE_2_STICK_ANI,
    SCENE_2_SAW_ANI,
    SCENE_2_WRONG_TOOL_ANI_END,
    SCENE_2_ANI_END,
    SCENE_2_EGG_TURN_ENABLE,
    SCENE_2_EGG_TURN_DISABLE,
    TO_SCENE_3,
    SCENE_3,
    SCENE_3_ANI,
    SCENE_3_ANI_END,
    TO_SCENE_4,
    SCENE_4,
    SCENE_4_TURN_ENABLE,
    SCENE_4_TURN_DISABLE,
    END,
    RESTART,
    TOPPER_REMOVED,
    GO_BACK_TO_TOPPER;

    /**
     * Java equivalent of <code>SceneState.getEntries()</code> in Kotlin.
     * Returns the complete ordered enum entries list.
     */
    public static EnumEntries<SceneState> getEntries() {
        return entries;
    }

    /**
     * Declared after the constants, so values() already holds all 34 when this list is built.
     */
    private static final EnumEntries<SceneState> entries = EnumEntriesKt.enumEntries(values());
}
