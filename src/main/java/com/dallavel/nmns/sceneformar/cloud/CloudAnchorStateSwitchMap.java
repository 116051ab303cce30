/*
 * Holds a table indexed by Anchor.CloudAnchorState ordinal that maps NONE to 1 and
 * TASK_IN_PROGRESS to 2; every other state reads 0.
 */
package com.dallavel.nmns.sceneformar.cloud;

import com.google.ar.core.Anchor;

/**
 * Switch map for {@link Anchor.CloudAnchorState}.
 */
public abstract class CloudAnchorStateSwitchMap {
    public static final int[] $SwitchMap$com$google$ar$core$Anchor$CloudAnchorState = new int[Anchor.CloudAnchorState.values().length];

    static {
        // A caught NoSuchFieldError leaves that slot 0 and lets the class still load.
        try {
            $SwitchMap$com$google$ar$core$Anchor$CloudAnchorState[Anchor.CloudAnchorState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ar$core$Anchor$CloudAnchorState[Anchor.CloudAnchorState.TASK_IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
