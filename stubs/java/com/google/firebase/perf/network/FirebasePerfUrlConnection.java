/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.network;

import com.dallavel.nmns.network.ServiceAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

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
                URLConnection moved = new URL(resolved).openConnection();
                // The app reads an https address through HttpsURLConnection, as Firebase's own
                // wrapper gives it on a device; the moved address is plain http.
                if (connection instanceof HttpsURLConnection && moved instanceof HttpURLConnection) {
                    return new MovedHttpsConnection(((URLConnection) connection).getURL(), (HttpURLConnection) moved);
                }
                return moved;
            }
        }
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return new URL(ServiceAddress.resolve(url.toString())).openStream();
    }

    /** An https connection of the app whose address the service setting moved: it is read from there. */
    static final class MovedHttpsConnection extends HttpsURLConnection {
        private final HttpURLConnection moved;

        MovedHttpsConnection(URL original, HttpURLConnection moved) {
            super(original);
            this.moved = moved;
        }

        @Override
        public void connect() throws IOException {
            moved.connect();
        }

        @Override
        public void disconnect() {
            moved.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return moved.usingProxy();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return moved.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return moved.getOutputStream();
        }

        @Override
        public int getResponseCode() throws IOException {
            return moved.getResponseCode();
        }

        @Override
        public int getContentLength() {
            return moved.getContentLength();
        }

        @Override
        public void setRequestMethod(String method) throws java.net.ProtocolException {
            moved.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return moved.getRequestMethod();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            moved.setRequestProperty(key, value);
        }

        @Override
        public void setDoInput(boolean doInput) {
            moved.setDoInput(doInput);
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            moved.setDoOutput(doOutput);
        }

        @Override
        public void setUseCaches(boolean useCaches) {
            moved.setUseCaches(useCaches);
        }

        @Override
        public void setInstanceFollowRedirects(boolean follow) {
            moved.setInstanceFollowRedirects(follow);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            moved.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            moved.setReadTimeout(timeout);
        }

        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return null;
        }
    }
}
