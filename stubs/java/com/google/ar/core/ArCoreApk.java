/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

/** The AR services count as installed: requestInstall answers INSTALLED. */
public class ArCoreApk {
    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isSupported() { return ordinal() >= SUPPORTED_NOT_INSTALLED.ordinal(); }
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() { return INSTANCE; }

    public Availability checkAvailability(Context context) { return Availability.SUPPORTED_INSTALLED; }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        return InstallStatus.INSTALLED;
    }
}
