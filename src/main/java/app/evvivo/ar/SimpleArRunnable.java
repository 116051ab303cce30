/*
 * Does the work of the simple AR screen, chosen by taskId. Task 0 downloads the scan item's image
 * and decodes it scaled to the main icon. It posts the bitmap to the UI thread with
 * ShowBitmapTask, then sets arStarted and calls startArStuff. If the download or decode fails, it
 * still sets arStarted and calls startArStuff, so the AR world starts without the icon. Any other
 * id initialises the scene with World.init. For a text, 3d_model, image or video content type it
 * then passes the content path to the matching World callback. escapeJs wraps every value written
 * into those scripts.
 */
package app.evvivo.ar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dallavel.nmns.evvivo_ar.SimpleArActivity;
import com.evvivo.architect.ArchitectView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class SimpleArRunnable implements Runnable {
    public final int taskId;
    public final SimpleArActivity activity;

    public SimpleArRunnable(SimpleArActivity simpleArActivity, int i) {
        this.taskId = i;
        this.activity = simpleArActivity;
    }

    /**
     * Escapes a value for a single-quoted JavaScript string. Backslash, single quote and double
     * quote get a leading backslash. Control characters, angle brackets and the U+2028 and U+2029
     * separators, which end string literals in older JavaScript engines, become a backslash, a u
     * and four hex digits. For example a'b becomes a\'b, and < becomes the escape with hex digits
     * 003c. A null value becomes the text null through String.valueOf.
     */
    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\' || c == '\'' || c == '"') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == (char) 0x2028 || c == (char) 0x2029) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                final SimpleArActivity simpleArActivity = this.activity;
                String arImagePath = simpleArActivity.arScanInfo.getArImagePath();
                URLConnection openConnection = null;
                try {
                    View view = simpleArActivity.mainIcon;
                    openConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(arImagePath).openConnection());
                    // The stream is taken with the same cast by scheme; a non-HTTP scheme fails
                    // the cast and lands in the generic catch.
                    InputStream inputStream = URLUtil.isHttpsUrl(arImagePath) ? ((HttpsURLConnection) openConnection).getInputStream() : ((HttpURLConnection) openConnection).getInputStream();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read;
                        try {
                            read = inputStream.read(bArr);
                        } catch (IOException readError) {
                            // A failed read closes the stream and disconnects before rethrowing
                            // into the IOException catch below; the HttpURLConnection cast covers
                            // https too, since HttpsURLConnection is its subclass.
                            try {
                                inputStream.close();
                            } finally {
                                ((HttpURLConnection) openConnection).disconnect();
                            }
                            throw readError;
                        }
                        if (read > -1) {
                            byteArrayOutputStream.write(bArr, 0, read);
                        } else {
                            byteArrayOutputStream.flush();
                            inputStream.close();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            // Scale down to the icon's size, at least by half
                            int measuredWidth = view.getMeasuredWidth();
                            int measuredHeight = view.getMeasuredHeight();
                            int imageWidth = options.outWidth;
                            int imageHeight = options.outHeight;
                            // For a 2000 x 1000 image and a 300 px wide icon, the width decides
                            // and inSampleSize is 2000 / 300 = 6. The decoder rounds that down to
                            // a power of two, 4, giving a 500 x 250 bitmap. The side not used for
                            // scaling is set to WRAP_CONTENT so the icon follows the bitmap's
                            // proportions.
                            if (imageWidth > imageHeight) {
                                options.inSampleSize = Math.max(Math.max(2, imageWidth / measuredWidth), 2);
                                simpleArActivity.mainIcon.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                options.inSampleSize = Math.max(Math.max(2, imageHeight / measuredHeight), 2);
                                simpleArActivity.mainIcon.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inJustDecodeBounds = false;
                            final Bitmap decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                            byteArrayOutputStream.close();
                            if (URLUtil.isHttpsUrl(arImagePath)) {
                                ((HttpsURLConnection) openConnection).disconnect();
                            } else {
                                ((HttpURLConnection) openConnection).disconnect();
                            }
                            // arStarted is set before startArStuff on this path and on each catch
                            // path.
                            simpleArActivity.arStarted = true;
                            // Only the icon update goes through runOnUiThread; startArStuff is
                            // called directly on the running thread.
                            simpleArActivity.runOnUiThread(new ShowBitmapTask(1, simpleArActivity, decodeStream));
                            simpleArActivity.startArStuff();
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    e.toString();
                    // An icon that cannot be had holds the AR world back no longer.
                    simpleArActivity.arStarted = true;
                    simpleArActivity.startArStuff();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    e2.toString();
                    simpleArActivity.arStarted = true;
                    simpleArActivity.startArStuff();
                    return;
                } finally {
                    // An error answer or a failed decode leaves the connection to close here too.
                    if (openConnection instanceof HttpURLConnection) {
                        ((HttpURLConnection) openConnection).disconnect();
                    }
                }
            default:
                String[] split = this.activity.arScanInfo.getArImagePath().split("/");
                // Takes the last path segment up to its first dot: a path ending in
                // targets/lion.head.png gives lion, and a path without a slash uses the whole
                // string.
                String baseName = split[split.length - 1].split("\\.")[0];
                ArchitectView architectView = this.activity.architectView;
                StringBuilder sb = new StringBuilder("World.init('");
                // Each value goes through escapeJs because it sits inside a single-quoted string
                // literal of the init call.
                androidx.emoji2.text.flatbuffer.a_2.A(sb, escapeJs(this.activity.wtcPath), "','", escapeJs(baseName), "','");
                sb.append(escapeJs(this.activity.isMissionMode));
                sb.append("')");
                architectView.callJavascript(sb.toString());
                this.activity.arScanInfo.getArImagePath();
                String contentType = this.activity.arType;
                // A switch on a null String throws NullPointerException, so a missing type stops
                // here, after World.init.
                if (contentType == null) {
                    return;
                }
                switch (contentType) {
                    case "text":
                        this.activity.architectView.callJavascript("World.callbackText('" + escapeJs(this.activity.contentPath) + "');");
                        return;
                    case "3d_model":
                        // 3D models also pass the item's model size as a second string argument.
                        String arModleSize = this.activity.arScanInfo.getArModleSize();
                        this.activity.architectView.callJavascript("World.callback3DModel('" + escapeJs(this.activity.contentPath) + "','" + escapeJs(arModleSize) + "');");
                        return;
                    case "image":
                        this.activity.architectView.callJavascript("World.callbackImage('" + escapeJs(this.activity.contentPath) + "');");
                        return;
                    case "video":
                        this.activity.architectView.callJavascript("World.callbackVideo('" + escapeJs(this.activity.contentPath) + "');");
                        return;
                    // Other content types get only the init call.
                    default:
                        return;
                }
        }
    }
}
