package modelfile;

import com.google.android.gms.common.internal.GmsLogger;

/**
 * Holds no members; its only effect is the static initializer below.
 */
public final class ModelDownloadTracker {

  // The logger is created when the class loads but is not kept
  static {
    new GmsLogger("ModelFileHelper", "");
  }

}
