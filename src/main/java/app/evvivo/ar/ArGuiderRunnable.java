/*
 * Runs one of five guider tasks, chosen by taskId. Task 0 loads the current AR content, task 1
 * places the info card against the bottom panel, task 3 hides the content progress view and any
 * other id shows it. Task 2 downloads the current item's image, decodes it, posts it to the UI
 * thread through ShowBitmapTask, then marks the content ready and calls tryFinishLoading. Its
 * failures mark the content ready too, so loading finishes with or without the picture. Tasks 1, 3
 * and the default change views, which Android allows only on the UI thread. Task 2's network reads
 * throw NetworkOnMainThreadException there, so it belongs on a background thread.
 */
package app.evvivo.ar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.URLUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class ArGuiderRunnable implements Runnable {
    public final int taskId;
    public final ArGuiderFragment fragment;

    public ArGuiderRunnable(ArGuiderFragment arGuiderFragment, int i) {
        this.taskId = i;
        this.fragment = arGuiderFragment;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                this.fragment.loadCurrentArContent();
                return;
            case 1:
                // Places the card so only its lower part, as tall as the bottom panel, stays on
                // screen: a 400 px card with a 120 px panel gets y = -400 + 120 = -280, spanning
                // -280 to 120.
                this.fragment.infoCard.setY((-this.fragment.infoCard.getHeight()) + this.fragment.rootView.findViewById(R.id.arGuiderBottomPanel).getHeight());
                return;
            case 2:
                String arImagePath = this.fragment.currentArInfo.getArImagePath();
                URLConnection openConnection = null;
                InputStream inputStream = null;
                try {
                    // FirebasePerfUrlConnection.instrument wraps the connection so Firebase
                    // Performance Monitoring records the request.
                    openConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(arImagePath).openConnection());
                    // https links are cast to HttpsURLConnection and all others to
                    // HttpURLConnection; a scheme that yields neither fails the cast and lands in
                    // the generic catch below.
                    inputStream = URLUtil.isHttpsUrl(arImagePath) ? ((HttpsURLConnection) openConnection).getInputStream() : ((HttpURLConnection) openConnection).getInputStream();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bArr = new byte[1024];
                    while (true) {
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream, so the whole image sits in memory before either decode pass.
                        int read = inputStream.read(bArr);
                        if (read <= -1) {
                            break;
                        }
                        byteArrayOutputStream.write(bArr, 0, read);
                    }
                    byteArrayOutputStream.flush();
                    inputStream.close();
                    // First pass reads only the bounds, the second decodes the bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    // RGB_565 stores each pixel in two bytes without alpha, half the size of
                    // ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;
                    Bitmap decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    byteArrayOutputStream.close();
                    if (URLUtil.isHttpsUrl(arImagePath)) {
                        ((HttpsURLConnection) openConnection).disconnect();
                    } else {
                        ((HttpURLConnection) openConnection).disconnect();
                    }
                    // contentReady is set before tryFinishLoading on this path and on each catch
                    // path, so the loader is not left waiting on the image.
                    this.fragment.contentReady = true;
                    if (this.fragment.getActivity() != null) {
                        // The bitmap is shown on the UI thread; if the fragment has lost its
                        // activity, the bitmap is dropped but loading still finishes.
                        this.fragment.getActivity().runOnUiThread(new ShowBitmapTask(0, this.fragment, decodeStream));
                    }
                    this.fragment.tryFinishLoading();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    e.toString();
                    // A picture that cannot be had holds the guide's content back no longer.
                    this.fragment.contentReady = true;
                    this.fragment.tryFinishLoading();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    e2.toString();
                    this.fragment.contentReady = true;
                    this.fragment.tryFinishLoading();
                    return;
                } finally {
                    // The finally block runs after each return above, so the stream is closed and
                    // the connection dropped on success and on failure; HttpsURLConnection extends
                    // HttpURLConnection, so the instanceof test covers both schemes.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (openConnection instanceof HttpURLConnection) {
                        ((HttpURLConnection) openConnection).disconnect();
                    }
                }
            // Each path through case 2 returns, so nothing falls through into case 3.
            case 3:
                this.fragment.rootView.findViewById(R.id.arGuiderContentProgress).setVisibility(View.GONE);
                return;
            default:
                this.fragment.rootView.findViewById(R.id.arGuiderContentProgress).setVisibility(View.VISIBLE);
                return;
        }
    }
}
