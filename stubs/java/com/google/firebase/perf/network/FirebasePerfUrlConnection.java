/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.network;

import com.dallavel.nmns.network.ServiceAddress;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Network timing: nothing is timed here. The app opens its plain URL connections through this
 * class, so a connection whose address the service setting (ServiceAddress) moves is opened again
 * at the new address; otherwise it is handed back as it is.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        if (connection instanceof URLConnection) {
            String address = ((URLConnection) connection).getURL().toString();
            String resolved = ServiceAddress.resolve(address);
            if (!address.equals(resolved)) {
                return new URL(resolved).openConnection();
            }
        }
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return new URL(ServiceAddress.resolve(url.toString())).openStream();
    }
}
