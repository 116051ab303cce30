package com.alrirex.android.sdk._internal;

import java.security.cert.X509Certificate;

/**
 * Maps a certificate to a corresponding certificate.
 */
public interface CertificateNormalizer {
  /**
   * Maps the given certificate to a corresponding certificate.
   */
  X509Certificate normalize(X509Certificate certificate);
}
