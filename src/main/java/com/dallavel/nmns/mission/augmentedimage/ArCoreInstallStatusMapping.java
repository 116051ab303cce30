/*
 * Table indexed by ArCoreApk.InstallStatus ordinal. It maps INSTALL_REQUESTED to 1, INSTALLED to 2
 * and every other status to 0. Each assignment catches NoSuchFieldError, so a missing constant
 * leaves its slot at 0.
 */
package com.dallavel.nmns.mission.augmentedimage;

import com.google.ar.core.ArCoreApk;

public abstract class ArCoreInstallStatusMapping {
    public static final int[] $SwitchMap$com$google$ar$core$ArCoreApk$InstallStatus;

    static {
        int[] iArr = new int[ArCoreApk.InstallStatus.values().length];
        try {
            iArr[ArCoreApk.InstallStatus.INSTALL_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ArCoreApk.InstallStatus.INSTALLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$ar$core$ArCoreApk$InstallStatus = iArr;
    }
}
