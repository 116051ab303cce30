/*
 * Loads the native library on first use, then builds wrappers that keep their Callbacks
 * referenced.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class SdkFactory {
  private static boolean loaded = false;

  public static void ensureLibrary() {
    if (loaded) return;
    System.loadLibrary("alrirex-android");
    loaded = true;
  }

  public static class Wrapper extends SdkWrapper {
    /**
     * Never read; the reference keeps the Callbacks object reachable as long as the wrapper is.
     */
    @SuppressWarnings("unused")
    private final Callbacks mCallbacks;
    public Wrapper(Callbacks callbacks) {
      super(callbacks);
      mCallbacks = callbacks;
    }
  }

  public static SdkWrapper build(Callbacks callbacks) {
    ensureLibrary();
    return new Wrapper(callbacks);
  }
}
