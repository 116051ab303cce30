/*
 * Fills a table indexed by ArCoreApk.InstallStatus ordinal: INSTALL_REQUESTED gives 1, INSTALLED
 * gives 2, and any other status reads 0.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import com.google.ar.core.ArCoreApk;

/**
 * Switch map for {@link ArCoreApk.InstallStatus}.
 */
public abstract class OviraptorInstallStatusSwitchMap {
    public static final int[] $SwitchMap$com$google$ar$core$ArCoreApk$InstallStatus;

    static {
        // Sized from values() at class load; a caught NoSuchFieldError leaves that slot 0.
        int[] is = new int[ArCoreApk.InstallStatus.values().length];
        try {
            is[ArCoreApk.InstallStatus.INSTALL_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ArCoreApk.InstallStatus.INSTALLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$ar$core$ArCoreApk$InstallStatus = is;
    }
}
