/*
 * Fills a table indexed by SceneState ordinal that gives 11 states the numbers 1 to 11 in
 * declaration order: Opening, the TO_SCENE and SCENE states of scenes 1 to 4, END and RESTART. The
 * other 23 states read 0.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

/**
 * Switch map for {@link SceneState}.
 */
public abstract class SceneStateSwitchMap {
    public static final int[] $SwitchMap$com$museum$nmns$sceneformar$oviraptor$SceneState;

    static {
        // For example, SCENE_1 has ordinal 2, so is[2] = 3, while SCENE_1_GLUE_ANI_RIGHT at
        // ordinal 3 stays 0; TO_SCENE_2 at ordinal 13 gets 4.
        int[] is = new int[SceneState.values().length];
        try {
            is[SceneState.Opening.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.SCENE_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.SCENE_2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.SCENE_3.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.TO_SCENE_4.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.SCENE_4.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.END.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[SceneState.RESTART.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$museum$nmns$sceneformar$oviraptor$SceneState = is;
    }
}
