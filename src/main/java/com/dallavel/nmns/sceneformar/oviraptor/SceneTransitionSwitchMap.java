/*
 * Fills a table indexed by SceneState ordinal that maps TO_SCENE_1 through TO_SCENE_4 to 1 through
 * 4; all other states read 0.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

/**
 * Switch map for the scene transition states of {@link SceneState}.
 */
public abstract class SceneTransitionSwitchMap {
    public static final int[] $SwitchMap$com$museum$nmns$sceneformar$oviraptor$SceneState;

    static {
        // For example, TO_SCENE_3 sits at ordinal 22, so is[22] = 3, while SCENE_3 at ordinal 23
        // stays 0.
        int[] is = new int[SceneState.values().length];
        try {
            is[SceneState.TO_SCENE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$museum$nmns$sceneformar$oviraptor$SceneState = is;
    }
}
