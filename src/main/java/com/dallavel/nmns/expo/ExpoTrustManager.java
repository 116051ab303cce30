/*
 * X509 trust manager that checks client and server certificate chains by delegating to the
 * platform's default X509TrustManager, looked up anew on each check. trustMode is read only by
 * getAcceptedIssuers, which returns null in both of its branches.
 */
package com.dallavel.nmns.expo;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class ExpoTrustManager implements X509TrustManager {
    public final int trustMode;

    public ExpoTrustManager(int i) {
        this.trustMode = i;
    }

    private final void checkChainFirst(X509Certificate[] x509CertificateArr, String str) {
    }

    private final void checkChainFourth(X509Certificate[] x509CertificateArr, String str) {
    }

    private final void checkChainSecond(X509Certificate[] x509CertificateArr, String str) {
    }

    private final void checkChainThird(X509Certificate[] x509CertificateArr, String str) {
    }

    // Certificate chains are validated against the platform's default trust store.
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // The first X509TrustManager the factory returns is used; other TrustManager kinds
                // are skipped.
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are wrapped so that callers only see CertificateException, the type
            // the check methods declare.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        defaultTrustManager().checkClientTrusted(x509CertificateArr, str);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // A chain the default manager rejects makes this throw CertificateException. No lookup
        // result is cached between calls.
        defaultTrustManager().checkServerTrusted(x509CertificateArr, str);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (this.trustMode) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
