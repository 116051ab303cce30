/*
 * A Runnable for the voice guide map fragment whose kind picks one of two jobs. Kind 0 shows an
 * arrival notice built from the value and restarts the fragment's position timer so that a
 * CaptureViewHierarchyTask fires 30 seconds later. Any other kind treats the value as an image
 * URL. It reads the bitmap from a local file named after the URL's last path segment, or
 * downloads, decodes and saves it. It then passes the bitmap to GuideImageLayoutTask on the UI
 * thread while the fragment's last POI still shows that image.
 */
package com.dallavel.nmns.multi_navi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.URLUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.CaptureViewHierarchyTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

public final class ImageLoadTask implements Runnable {

    public final int kind;
    public final String value;
    public final ModelVoiceGuideMapFragment fragment;

    public ImageLoadTask(ModelVoiceGuideMapFragment modelVoiceGuideMapFragment, String str, int i) {
        this.kind = i;
        this.fragment = modelVoiceGuideMapFragment;
        this.value = str;
    }

    public final void run() {
        ModelVoiceGuideMapFragment modelVoiceGuideMapFragment = this.fragment;
        switch (this.kind) {
            case 0:
                String str = this.value;
                // The notice template receives the value twice as its format arguments.
                String format = String.format(modelVoiceGuideMapFragment.getString(R.string.arrive_location_notice), new Object[]{str, str});
                modelVoiceGuideMapFragment.titleText.setText(format);
                modelVoiceGuideMapFragment.headerCard.setVisibility(View.VISIBLE);
                CaptureViewHierarchyTask captureViewHierarchyTask = new CaptureViewHierarchyTask(modelVoiceGuideMapFragment, 3);
                // Cancelling the old timer first leaves one pending task, so each arrival pushes
                // the 30000 ms deadline back.
                if (modelVoiceGuideMapFragment.positionTimer != null) {
                    modelVoiceGuideMapFragment.positionTimer.cancel();
                }
                modelVoiceGuideMapFragment.positionTimer = new Timer();
                modelVoiceGuideMapFragment.positionTimer.schedule(captureViewHierarchyTask, 30000);
                return;
            default:
                String str2 = this.value;
                Bitmap bitmap;
                // The cache key is the text after the last slash: "img/a1.jpg" becomes "a1.jpg",
                // and different URLs ending in the same name share one file.
                String[] split = str2.split("/");
                String fileName = split[split.length - 1];
                if (app.util.ImageFiles.isSaved(modelVoiceGuideMapFragment.getContext(), fileName)) {
                    byte[] bytes = app.util.ImageFiles.read(modelVoiceGuideMapFragment.getContext(), fileName);
                    // The cached bytes are decoded with default options; decodeByteArray yields
                    // null for data it cannot decode.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } else {
                    bitmap = null;
                    URLConnection openConnection = null;
                    InputStream inputStream = null;
                    try {
                        openConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(str2).openConnection());
                        // HTTPS URLs are read through HttpsURLConnection and all others through
                        // HttpURLConnection; a scheme that gives neither type fails the cast and
                        // falls into the generic catch.
                        inputStream = !URLUtil.isHttpsUrl(str2) ? ((HttpURLConnection) openConnection).getInputStream() : ((HttpsURLConnection) openConnection).getInputStream();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 1 keeps full resolution, and RGB_565 stores 2 bytes per
                        // pixel instead of 4, halving memory but dropping alpha.
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        options.inSampleSize = 1;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                        // The fresh bitmap is shown only when the last POI has at least one
                        // exhibit, its first exhibit's image equals this URL, and the fragment is
                        // attached and visible. A download for a POI the user has already left is
                        // therefore not shown.
                        if (!(modelVoiceGuideMapFragment.lastPoi == null || modelVoiceGuideMapFragment.lastPoi.getExhibits() == null || modelVoiceGuideMapFragment.lastPoi.getExhibits().length <= 0 || modelVoiceGuideMapFragment.lastPoi.getExhibits()[0].getImage() == null || modelVoiceGuideMapFragment.lastPoi.getExhibits()[0].getImage().length() <= 0 || !modelVoiceGuideMapFragment.lastPoi.getExhibits()[0].getImage().equals(str2) || modelVoiceGuideMapFragment.getActivity() == null || !modelVoiceGuideMapFragment.isVisible())) {
                            modelVoiceGuideMapFragment.getActivity().runOnUiThread(new GuideImageLayoutTask(modelVoiceGuideMapFragment, bitmap, 0));
                        }
                        // The bitmap is saved even when it was not shown, so a later request for
                        // the same name is read from disk.
                        app.util.ImageFiles.save(modelVoiceGuideMapFragment.getContext(), fileName, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (openConnection instanceof HttpURLConnection) {
                            ((HttpURLConnection) openConnection).disconnect();
                        }
                    }
                }
                // The same test runs after both the cache path and the download path. On the
                // download path this is a second hand-off, with code 1 after the earlier code 0,
                // and the bitmap is null if the download failed.
                if (!(modelVoiceGuideMapFragment.lastPoi == null || modelVoiceGuideMapFragment.lastPoi.getExhibits() == null || modelVoiceGuideMapFragment.lastPoi.getExhibits().length <= 0 || modelVoiceGuideMapFragment.lastPoi.getExhibits()[0].getImage() == null || modelVoiceGuideMapFragment.lastPoi.getExhibits()[0].getImage().length() <= 0 || !modelVoiceGuideMapFragment.lastPoi.getExhibits()[0].getImage().equals(str2) || modelVoiceGuideMapFragment.getActivity() == null || !modelVoiceGuideMapFragment.isVisible())) {
                    modelVoiceGuideMapFragment.getActivity().runOnUiThread(new GuideImageLayoutTask(modelVoiceGuideMapFragment, bitmap, 1));
                    return;
                }
                return;
        }
    }
}
