/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Network timing: here the connection is handed back as it is, so requests go out unchanged. */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
