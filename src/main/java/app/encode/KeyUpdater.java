/*
 * Defines how one option's key bytes and value are fed into a message digest.
 */
package app.encode;

import java.security.MessageDigest;

public interface KeyUpdater {
  void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
