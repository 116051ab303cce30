/*
 * Holds a map from Option to chosen value. Lookups fall back to the option's default, and the
 * whole set can be hashed into a digest or compared as a cache key.
 */
package app.encode;

import java.security.MessageDigest;

import com.dallavel.nmns.model.NMPArrayMap;

public final class Options implements Key {
  public final NMPArrayMap<Option, Object> values = new NMPArrayMap<>();

  /**
   * A stored null is returned as null, because containsKey is checked rather than the value; only
   * an absent option yields its default.
   */
  public Object getOption(Option option) {
    return values.containsKey(option) ? values.get(option) : option.value;
  }

  @Override
  public void updateDigest(MessageDigest digest) {
    // Entries are digested in the map's index order, and each option's own updater decides how its
    // value's bytes are written.
    for (int i = 0; i < values.size(); i++) {
      final Option option = (Option) values.keyAt(i);
      final Object value = values.valueAt(i);

      final KeyUpdater keyUpdater = option.updater;
      // The key bytes are encoded once per Option and reused on every later digest.
      if (option.encodedKey == null) {
        option.encodedKey = option.key.getBytes(UTF_8);
      }
      keyUpdater.update(option.encodedKey, value, digest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Equal when both maps hold the same options with equal values, which matches the key-only
      // equality of Option.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
