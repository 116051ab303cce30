/*
 * Defines something that feeds its identity into a message digest and compares by value.
 */
package app.encode;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {

  /**
   * Used by Options to turn option key strings into digest bytes.
   */
  Charset UTF_8 = Charset.forName("UTF-8");

  void updateDigest(MessageDigest digest);
  @Override
  boolean equals(Object o);
  @Override
  int hashCode();
}
