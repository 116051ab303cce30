package discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.facebook.devicerequests.internal.DeviceRequestsHelper

/**
 * Withdraws the advertisement service of the device login code it was built with, both when the
 * registration fails outright and when the system registers the service under a different name.
 */
class ServiceRegistrationListener(
    val serviceName: String,
    val callback: String
) : NsdManager.RegistrationListener {

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        DeviceRequestsHelper.cleanUpAdvertisementService(callback)
    }

    /**
     * A name change counts as failure because the requested name was not obtained.
     */
    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        // The service was registered under a name other than the requested one
        if (serviceName != serviceInfo.serviceName) {
            DeviceRequestsHelper.cleanUpAdvertisementService(callback)
        }
    }

    /**
     * Unregistration results are ignored; only registration outcomes are reported.
     */
    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
}
