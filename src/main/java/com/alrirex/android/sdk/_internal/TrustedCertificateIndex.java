/*
 * Indexes CA certificates by subject so the constructor's set can answer which trusted certificate
 * signed a given one. normalize looks up the issuer of the certificate, then tests each candidate
 * with the same subject until one's public key verifies the signature. Equality and hash code
 * depend only on the subject map.
 */
package com.alrirex.android.sdk._internal;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * An index of CA certificates by subject, used to find the trusted
 * certificate that signed a given certificate.
 */
public final class TrustedCertificateIndex implements CertificateNormalizer {

    /**
     * Map of subjects to certificates used for verifying chains.
     */
    public final Map<X500Principal, Set<X509Certificate>>
            subjectToCaCerts = new LinkedHashMap<X500Principal, Set<X509Certificate>>();

    /**
     * Certificates sharing a subject are kept together in insertion order. A certificate equal to
     * one already added is stored once.
     */
    public TrustedCertificateIndex(X509Certificate... certs) {
        for (X509Certificate cert : certs) {
            X500Principal subject = cert.getSubjectX500Principal();
            Set<X509Certificate> aliases = subjectToCaCerts.get(subject);
            if (aliases == null) {
                aliases = new LinkedHashSet<X509Certificate>(1);
                subjectToCaCerts.put(subject, aliases);
            }
            aliases.add(cert);
        }
    }

    /**
     * Returns the trusted CA certificate that signed the given {@code cert}.
     */
    @Override
    public X509Certificate normalize(X509Certificate cert) {
        // Matching is by issuer name first. A certificate whose issuer is not indexed returns null
        // without any signature check.
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> aliases = subjectToCaCerts.get(issuer);
        if (aliases == null) {
            return null;
        }
        // Candidates are tried in insertion order. Any verification failure, such as a wrong key
        // or an unsupported algorithm, moves on to the next candidate.
        for (X509Certificate alias : aliases) {
            PublicKey publicKey = alias.getPublicKey();
            try {
                cert.verify(publicKey);
                return alias;
            } catch (Exception ignored) {
            }
        }
        // No candidate's key verified the signature.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two indexes are equal when they map the same subjects to equal certificate sets,
        // regardless of instance.
        return (obj instanceof TrustedCertificateIndex) &&
                ((TrustedCertificateIndex) obj).subjectToCaCerts.equals(subjectToCaCerts);
    }

    @Override
    public int hashCode() {
        return subjectToCaCerts.hashCode();
    }
}
