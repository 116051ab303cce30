/*
 * Keeps the image folder and asset map for a Lottie drawable and swaps in bitmaps by asset id. The
 * constructor appends a slash to a non-empty folder, so "images" becomes "images/". It takes its
 * Context from the callback only when the callback is a View; otherwise it logs a warning, keeps a
 * null context and uses an empty map in place of the given one.
 */
package lottie.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public final class LottieImageManager {
  public static final Object LOCK = new Object();
  public final Context context;
  public final String imageFolder;
  public final Map<String, LottieImageAsset> assets;

  public LottieImageManager(Drawable.Callback callback, String imageFolder,
                            Map<String, LottieImageAsset> assets) {
    if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
      this.imageFolder = imageFolder + '/';
    } else {
      this.imageFolder = imageFolder;
    }

    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      this.assets = new HashMap<>();
      context = null;
      return;
    }
    context = ((View) callback).getContext();
    this.assets = assets;
  }

  public void updateBitmap(String id, Bitmap bitmap) {
    // LOCK is static, so updates from every instance are serialized. The id must already be a key
    // in assets; otherwise get returns null and the call throws.
    synchronized (LOCK) {
      //noinspection ConstantConditions
      assets.get(id).setBitmap(bitmap);
    }
  }
}
