/*
 * Downloads an image on a background thread and stores the decoded bitmap in
 * VoiceDetailFragment.image. Afterwards it posts a MultiTaskRunnable to the UI thread, but only
 * while the fragment is attached and visible. Mode 0 decodes the stream straight into a full-size
 * bitmap. Any other mode first buffers the whole response, reads the image bounds, and then
 * decodes a downsampled copy sized to the target ImageView.
 */
package com.dallavel.nmns.multi_navi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class ImageDownloadTask implements Runnable {

    /**
     * Mode selects the branch in run(). Mode 0 posts a MultiTaskRunnable with 5, and any other
     * mode posts one with 6.
     */
    public final int mode;
    public final String url;
    public final ImageView imageView;
    public final VoiceDetailFragment fragment;

    public ImageDownloadTask(VoiceDetailFragment fragment, String url, ImageView imageView, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                String url = this.url;
                try {
                    URL uri = new URL(url);
                    // The connection is cast to HttpsURLConnection, so mode 0 needs an https URL;
                    // a plain http URL makes the cast throw ClassCastException, which the
                    // IOException handler does not catch.
                    HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(uri.openConnection());
                    InputStream is = conn.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores two bytes per pixel and no alpha channel, half the memory of
                    // the default ARGB_8888.
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inSampleSize = 1;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    // The bitmap is written to the fragment from this worker thread. The UI-thread
                    // runnable posted next is what reads it.
                    fragment.image = BitmapFactory.decodeStream(is, null, options);

                    // The UI step is skipped when the fragment is detached or hidden. The bitmap
                    // stays in fragment.image, and VoiceDetailClickListener reuses it when
                    // fragment.image is not null.
                    if (fragment.getActivity() != null && fragment.isVisible()) {
                        fragment.getActivity().runOnUiThread(new MultiTaskRunnable(this, 5));
                    }
                    is.close();
                    conn.disconnect();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;

            default:
                String urlStr = this.url;

                try {
                    URL url2 = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url2.openConnection());
                    InputStream is;
                    if (URLUtil.isHttpsUrl(urlStr)) {
                        is = conn.getInputStream();
                    } else {
                        is = conn.getInputStream();
                    }

                    // The body is copied into memory because the image is decoded twice, once for
                    // bounds and once for pixels, and a network stream can be read only once.
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    int len;
                    byte[] buf = new byte[1024];
                    try {
                        while ((len = is.read(buf)) > -1) {
                            output.write(buf, 0, len);
                        }
                    } finally {
                        is.close();
                        conn.disconnect();
                    }
                    output.flush();
                    is.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, this decode allocates no pixels and only fills
                    // options.outWidth and outHeight for the ratio below.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    // The measured width is read off the UI thread. Only the width affects the
                    // ratio, and the measured height is not used.
                    int targetWidth = imageView.getMeasuredWidth();
                    imageView.getMeasuredHeight();
                    // The ratio is at least 2 and then scaled by 1.5, e.g. 1200 px source into a
                    // 300 px view gives ratio 4 and inSampleSize 6; a view not yet measured has
                    // width 0 and falls back to ratio 2.
                    int widthRatio = targetWidth > 0 ? Math.max(options.outWidth / targetWidth, 2) : 2;
                    float alpha = 1.5f;
                    // The decoder rounds a sample size that is not a power of two down to one, so
                    // the value 6 from the example decodes at a quarter of the width.
                    options.inSampleSize = (int) (Math.max(widthRatio, 2) * alpha);
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;

                    fragment.image = BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);

                    output.close();

                    if (fragment.getActivity() != null && fragment.isVisible()) {
                        fragment.getActivity().runOnUiThread(new MultiTaskRunnable(this, 6));
                    }
                    is.close();
                    conn.disconnect();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
        }
    }
}
