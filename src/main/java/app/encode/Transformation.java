/*
 * Defines a keyed transformation that maps a resource to a new one for a given output width and
 * height.
 */
package app.encode;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key {
  Resource transform(
      Context context,
      Resource resource,
      int outWidth,
      int outHeight
  );
}
