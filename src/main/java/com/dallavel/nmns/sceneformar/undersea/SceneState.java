/*
 * Ordered states for the undersea scene, including an end state for each of the four Play values
 * and a start and end state for four numbered actions. getEntries returns a list built once from
 * values().
 */
package com.dallavel.nmns.sceneformar.undersea;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SceneState {
    Opening,
    GameStart,
    UrchinEnd,
    ScrewEnd,
    Crab01End,
    Crab02End,
    MoveToScene,
    At_SCENE,
    Playing,
    Action1,
    Action1_End,
    Action2,
    Action2_End,
    Action3,
    Action3_End,
    Action4,
    Action4_End,
    PlayEnd,
    FINAL,
    RESTART,
    End;

    private static final EnumEntries<SceneState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SceneState> getEntries() {
        return $ENTRIES;
    }
}
