package com.dallavel.nmns.network;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * Keeps bitmaps in an LRU cache whose capacity is counted in bytes, weighing each entry as row
 * bytes times height.
 */
public final class BitmapCache extends LruCache {
    public BitmapCache(int i) {
        super(i);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // For example, a bitmap with 400 row bytes and 300 rows costs 120000 toward the limit.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
