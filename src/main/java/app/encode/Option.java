/*
 * Describes one named setting: a non-empty key string, a default value, and the updater that
 * digests its value. Identity comes from the key alone, so Options can store values under it, fall
 * back to the default, and cache the key's bytes here for digesting.
 */
package app.encode;

import android.text.TextUtils;

public final class Option {

  public static final com.google.mlkit.common.sdkinternal.b DEFAULT_UPDATER =
      new com.google.mlkit.common.sdkinternal.b(1);
  public final Object value;
  public final String key;
  public final KeyUpdater updater;

  /** Retrieve an Option with the given value, and key. */
  public static Option memo(Object value, String key) {
    return new Option(key, value, DEFAULT_UPDATER);
  }

  /**
   * A null or empty key is rejected with IllegalArgumentException, because equality and hashing
   * rely on the key.
   */
  public Option(String key, Object value, KeyUpdater updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /**
   * Holds the key's UTF-8 bytes, which Options.updateDigest fills on first use. It is volatile so
   * other threads see the bytes once they are set; if two threads race, both compute the same
   * bytes.
   */
  public volatile byte[] encodedKey;

  @Override
  public boolean equals(Object o) {
    // Only the key is compared, so two Options with the same key but different defaults or
    // updaters are equal and share one map slot.
    if (o instanceof Option) {
      Option other = (Option) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" +
        "key='" + key + '\'' +
        '}';
  }
}
