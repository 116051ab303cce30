package com.google.mlkit.common.sdkinternal;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dallavel.nmns.expo.ExpoItemClickListener;
import com.dallavel.nmns.expo.ExpoListItem;
import com.dallavel.nmns.manager.ResponseCallback;

import java.security.MessageDigest;

import app.encode.KeyUpdater;

/**
 * Helper of this app under a library package name. Every kind is made from its number alone and
 * holds nothing of its caller, so each one only takes what it is handed and asks nothing more:
 * 1 the option that adds nothing to a cache key, 12 and 13 the end of a topic subscription, 18 and 25
 * taps on an event list that has no page to open, 20 the error of a behaviour log statement,
 * 24 the answer to leaving a group; h() is the bitmap cache that network images share.
 */
public final class b implements KeyUpdater, OnCompleteListener<Void>, Response.ErrorListener,
        ResponseCallback, ExpoItemClickListener, ImageLoader.ImageCache {
    private static b instance;

    public final int kind;
    private LruCache<String, Bitmap> bitmaps;

    public b(int kind) {
        this.kind = kind;
    }

    /** The one bitmap cache, an eighth of the memory the app may use. */
    public static synchronized b h() {
        if (instance == null) {
            instance = new b(0);
            int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024);
            instance.bitmaps = new LruCache<String, Bitmap>(maxKilobytes / 8) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return this.bitmaps == null ? null : this.bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (this.bitmaps != null) {
            this.bitmaps.put(url, bitmap);
        }
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onSuccess2(Object result) {
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
    }

    @Override
    public void onItemClick(ExpoListItem expoListItem) {
    }
}
