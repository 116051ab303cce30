/*
 * Fills a table indexed by ArCoreApk.InstallStatus ordinal: INSTALL_REQUESTED maps to 1, INSTALLED
 * maps to 2, and any other status stays 0, so a switch can branch on these small numbers.
 */
package com.dallavel.nmns.sceneformar.cloud;

import com.google.ar.core.ArCoreApk;

/**
 * Switch map for {@link ArCoreApk.InstallStatus}.
 */
public abstract class ArCoreInstallStatusSwitchMap {
    public static final int[] $SwitchMap$com$google$ar$core$ArCoreApk$InstallStatus;

    static {
        int[] is = new int[ArCoreApk.InstallStatus.values().length];
        // If the enum at run time lacks a constant, the caught NoSuchFieldError just leaves its
        // slot 0.
        try {
            is[ArCoreApk.InstallStatus.INSTALL_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ArCoreApk.InstallStatus.INSTALLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$ar$core$ArCoreApk$InstallStatus = is;
    }
}
