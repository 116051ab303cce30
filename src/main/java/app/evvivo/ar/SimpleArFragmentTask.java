/*
 * Runs one fragment job chosen by taskType. Type 0 pins the info card to the bottom of the tab
 * panel card, 2 shows the AR content, 3 shows the progress bar, and any other unlisted type hides
 * it. Type 1 downloads the AR image, decodes it, posts it to the UI thread, then marks content
 * ready and calls checkAllLoaded. Type 1 must run off the UI thread, since Android rejects network
 * calls there, while the view jobs need the UI thread.
 */
package app.evvivo.ar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.URLUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class SimpleArFragmentTask implements Runnable {

    public final SimpleArFragment fragment;

    public final int taskType;


    public SimpleArFragmentTask(SimpleArFragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    public final void run() {
        switch (taskType) {
            case 0: {
                SimpleArFragment fragment = this.fragment;
                // For example, a 600 px panel and a 200 px card put the card's top at y = 400, so
                // both bottoms line up. Heights are zero before layout.
                fragment.infoCard.setY(fragment.rootView.findViewById(R.id.ar_tab_panel_card).getHeight() - fragment.infoCard.getHeight());

                break;
            }
            case 2:
                this.fragment.showArContent();

                break;
            case 3:
                fragment.rootView.findViewById(R.id.ar_progress_bar).setVisibility(View.VISIBLE);
                break;
            // default sits before case 1, but Java matches explicit case labels first, so type 1
            // still reaches the download.
            default:
                fragment.rootView.findViewById(R.id.ar_progress_bar).setVisibility(View.GONE);
                break;
            case 1:
                String contentUrl = fragment.scanInfo.getArImagePath();
                URLConnection conn = null;
                InputStream is = null;

                try {
                    URL contentData = new URL(contentUrl);
                    conn = (URLConnection) FirebasePerfUrlConnection.instrument(contentData.openConnection());

                    // Both branches read through HttpURLConnection, because HttpsURLConnection
                    // extends it. A non-HTTP URL makes the cast throw, and the generic catch
                    // handles it.
                    if (URLUtil.isHttpsUrl(contentUrl)) {
                        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                        is = httpsConn.getInputStream();
                    } else {
                        is = ((HttpURLConnection) conn).getInputStream();
                    }

                    // The whole response is buffered in memory in 1024-byte reads, so the same
                    // bytes can be decoded twice.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int readnum = 0;

                    while ((readnum = is.read(buffer)) > -1) {
                        bos.write(buffer, 0, readnum);
                    }

                    bos.flush();

                    is.close();

                    // Bitmap 으로 만들어 보기
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only fills in the image size. The second decodes pixels in
                    // RGB_565 at two bytes each, so a 1000 by 800 image takes about 1.6 MB.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);

                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    options.inJustDecodeBounds = false;

                    Bitmap bit = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);

                    bos.close();

                    if (URLUtil.isHttpsUrl(contentUrl)) {
                        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                        httpsConn.disconnect();
                    } else {
                        ((HttpURLConnection) conn).disconnect();
                    }
                    // Both catch blocks set this flag too, so after success or any exception
                    // checkAllLoaded sees the image step as finished.
                    this.fragment.contentReady = true;

                    Activity activity = fragment.getActivity();
                    // The bitmap is posted only while the fragment is attached, but checkAllLoaded
                    // runs either way.
                    if (activity != null) {
                        fragment.getActivity().runOnUiThread(new ShowBitmapTask(2, fragment, bit));
                    }
                    fragment.checkAllLoaded();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    String error = e1.toString();
                    // A picture that cannot be had holds the AR content back no longer.
                    this.fragment.contentReady = true;
                    fragment.checkAllLoaded();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    String error = e1.toString();
                    this.fragment.contentReady = true;
                    fragment.checkAllLoaded();
                } finally {
                    // The finally block closes the stream and disconnects again, which also covers
                    // exceptions thrown before the earlier close and disconnect.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn).disconnect();
                    }
                }
                break;
        }
    }
}
