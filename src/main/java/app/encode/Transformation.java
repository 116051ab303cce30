package app.encode;

import android.content.Context;

import com.bumptech.glide.load.engine.i0;

/**
 * Also a Key, so each transformation contributes its identity to digests and equality.
 */
public interface Transformation extends Key {
  i0 transform(
      Context context,
      i0 resource,
      int outWidth,
      int outHeight
  );
}
