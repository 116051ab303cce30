/*
 * Performs work for the mission fragment, with the behaviour chosen by mode. Mode 0 fills the
 * new-marketing card title, shows the card and restarts a 30-second timer that runs a
 * CaptureViewHierarchyTask; it changes views, so it must run on the UI thread. Other modes find an
 * image by file name, either in a local store or by downloading it, and save any downloaded bitmap
 * to that store. The network I/O means these modes must run off the UI thread, and the image is
 * posted back to it only while it still belongs to the fragment's current POI.
 */
package com.dallavel.nmns.mission;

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

import app.task.TaskRunner;

public final class ImageLoadTask implements Runnable {
    public final int mode;
    public final MissionNavigationFragmentTest fragment;
    /**
     * Mode 0 uses this value as the text formatted into the card title; other modes use it as the
     * image URL.
     */
    public final String imageUrl;

    public ImageLoadTask(MissionNavigationFragmentTest fragment, String imageUrl, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        String intro = this.imageUrl;
        MissionNavigationFragmentTest f = this.fragment;
        switch (this.mode) {
            case 0:
                String title = f.getString(R.string.mission_new_marketing_card_title);
                // The same value is passed for both format arguments.
                title = String.format(title, intro, intro);
                f.marketingTitleText.setText(title);
                f.marketingCard.setVisibility(View.VISIBLE);
                CaptureViewHierarchyTask task = new CaptureViewHierarchyTask(f, 1);
                // The previous timer is cancelled before being replaced, so only one capture task
                // stays pending. Without this, an older timer would still fire.
                if (f.routeTimer != null) {
                    f.routeTimer.cancel();
                }

                f.routeTimer = new Timer();
                f.routeTimer.schedule(task, 30000L);
                return;
            default:
                // The cache key is the text after the last '/'. For example, a URL ending in
                // /img/b.png gives b.png, so two URLs ending in the same name share one cached
                // file.
                String[] array = intro.split("/");
                String fileName = array[array.length-1];
                Bitmap guideWordsImage = null;
                // Use the cached copy when present, else download and cache it
                boolean imageCache = app.util.ImageFiles.isSaved(f.getContext(), fileName);
                if (imageCache) {
                    byte[] result = app.util.ImageFiles.read(f.getContext(), fileName);
                    guideWordsImage = BitmapFactory.decodeByteArray(result, 0, result.length);
                } else {
                    URLConnection conn = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(intro);
                        // The connection is wrapped by Firebase Performance instrumentation. The
                        // stream is read through an HttpsURLConnection cast for https URLs and an
                        // HttpURLConnection cast otherwise.
                        conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        if (URLUtil.isHttpsUrl(intro)) {
                            is = ((HttpsURLConnection) conn).getInputStream();
                        } else {
                            is = ((HttpURLConnection) conn).getInputStream();
                        }
                        // RGB_565 stores two bytes per pixel with no alpha, half the memory of
                        // ARGB_8888. inSampleSize 1 keeps full resolution. The purgeable and
                        // input-shareable flags are ignored on newer platform versions.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        options.inSampleSize = 1;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        guideWordsImage = BitmapFactory.decodeStream(is, null, options);
                        // The bitmap is posted right after decoding only under two conditions. The
                        // first exhibit of currentPoi must still name exactly this URL, and the
                        // fragment must be attached and visible. This keeps a download started for
                        // an earlier POI from being shown.
                        if (f.currentPoi != null && f.currentPoi.getExhibits() != null && f.currentPoi.getExhibits().length > 0 && f.currentPoi.getExhibits()[0].getImage() != null && f.currentPoi.getExhibits()[0].getImage().length() > 0 && f.currentPoi.getExhibits()[0].getImage().equals(intro) && f.getActivity() != null && f.isVisible()) {
                            f.getActivity().runOnUiThread(new TaskRunner(25, f, guideWordsImage));
                        }

                        // The bitmap is saved under the file name after the post, so the next load
                        // of the same name is served from the store.
                        app.util.ImageFiles.save(f.getContext(), fileName, guideWordsImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream and connection are released whether the download succeeded or
                        // failed.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (conn instanceof HttpURLConnection) {
                            ((HttpURLConnection) conn).disconnect();
                        }
                    }
                }

                // The same currency check runs again after both the cached and the downloaded
                // paths, before posting through MissionTaskRunnable in mode 2. If any condition
                // fails, break ends the method without posting.
                if (f.currentPoi == null || f.currentPoi.getExhibits() == null || f.currentPoi.getExhibits().length <= 0 || f.currentPoi.getExhibits()[0].getImage() == null || f.currentPoi.getExhibits()[0].getImage().length() <= 0 || !f.currentPoi.getExhibits()[0].getImage().equals(intro) || f.getActivity() == null || !f.isVisible()) {
                    break;
                }

                f.getActivity().runOnUiThread(new MissionTaskRunnable(2, f, guideWordsImage));
        }

    }
}
