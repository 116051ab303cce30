/*
 * Checks a TLS server's leaf certificate against the requested host using only subject alternative
 * names. verify() takes the first peer certificate and passes it to matchHostname(). IP literals
 * are compared exactly against iPAddress entries, and other hosts against dNSName entries with a
 * single leading wildcard label allowed. getAltNames() extracts the entries of one numeric type
 * and turns parse failures into an empty list, so an unreadable certificate matches nothing.
 */
package com.alrirex.android.sdk._internal;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    /**
     * Holds no state, so one shared instance serves every connection.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Collects the IP address and DNS subject alternative names of an X509Certificate.
     *
     * @param cert X509Certificate
     * @return List of the IP address names followed by the DNS names.
     */
    public static List<String> getSubjectNames(X509Certificate cert) {
        // Check for subject alternative names
        List<String> subjectAltNames = getAltNames(cert, 7);
        // In X.509 GeneralName numbering, type 2 is dNSName and type 7 is iPAddress.
        List<String> eventualSubjectAltNames = getAltNames(cert, 2);
        List<String> results = new ArrayList<>(subjectAltNames.size() + eventualSubjectAltNames.size());
        results.addAll(subjectAltNames);
        results.addAll(eventualSubjectAltNames);
        return results;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate. A session without a verified peer throws
            // SSLPeerUnverifiedException, a subclass of SSLException, which gives false.
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            return this.matchHostname(host, cert);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Entries with fewer than two items, a null type or a null name are skipped. A certificate
     * without the extension yields an empty list.
     */
    public static List<String> getAltNames(X509Certificate cert, int subjectType) {
        List<String> results = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = cert.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }

            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer type = (Integer) entry.get(0);
                    if (type != null && type == subjectType) {
                        String name = (String) entry.get(1);
                        if (name != null) {
                            results.add(name);
                        }
                    }
                }
            }
        } catch (CertificateParsingException ignored) {
            return Collections.emptyList();
        }
        return results;
    }

    public boolean matchHostname(String host, X509Certificate cert) {
        String hostname;
        // IP literals match only iPAddress entries, case-insensitively and without wildcards.
        if (Patterns.IP_ADDRESS.matcher(host).matches()) {
            hostname = host;
            List<String> result = getAltNames(cert, 7);
            for (String certName : result) {
                if (hostname.equalsIgnoreCase(certName)) {
                    return true;
                }
            }
            return false;
        }

        // Lowercased once. The trailing dot added below also carries over to later loop
        // iterations.
        hostname = host.toLowerCase(Locale.US);
        List<String> names = getAltNames(cert, 2);
        for (String name : names) {
            // check subjectAltName DNS name
            if (hostname == null || hostname.length() == 0 ||
                    hostname.startsWith(".") || hostname.endsWith("..")
                    || name == null || name.length() == 0
                    || name.startsWith(".") || name.endsWith("..")) {
                // Malformed names (empty, with a leading dot, or ending in two dots) are skipped
                // rather than failing the whole check.
                continue;
            }

            // Both sides end in a dot, so "example.com" and "example.com." compare equal.
            if (!hostname.endsWith(".")) {
                hostname += '.';
            }
            if (!name.endsWith(".")) {
                name += '.';
            }

            // compare case-insensitively
            name = name.toLowerCase(Locale.US);

            if (!name.contains("*")) {
                if (hostname.equals(name)) {
                    return true;
                }
                continue;
            }

            // Only a single leading "*." label counts as a wildcard. The name must not be the bare
            // "*.", and the host must be at least as long as the name.
            if (name.startsWith("*.") && name.indexOf('*', 1) == -1
                    && hostname.length() >= name.length()
                    && !"*.".equals(name)) {

                String suffix = name.substring(1);
                if (hostname.endsWith(suffix)) {
                    final int suffixStartIndexInHostname = hostname.length() - suffix.length();
                    if (suffixStartIndexInHostname <= 0
                            || hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
