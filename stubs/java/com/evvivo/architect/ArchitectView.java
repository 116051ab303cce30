/*
 * Stand-in for the commercial AR SDK under com.evvivo (not on Maven): called members only. It
 * renders nothing and runs no JavaScript. load() finds the AR world (a path in the app's assets, a
 * file or an http(s) address) and tells the world-loaded listeners; callJavascript() keeps the calls
 * made to the world in order (getJavascriptCalls); sendJSONObject() is the world's side of the
 * bridge (AR.platform.sendJSONObject) and hands the object to the app's listeners; captureScreen()
 * draws this view into a bitmap.
 */
package com.evvivo.architect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evvivo.common.permission.PermissionManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArchitectView extends FrameLayout {
    public interface CaptureScreenCallback {
        int CAPTURE_MODE_CAM = 0;
        int CAPTURE_MODE_CAM_AND_WEBVIEW = 1;

        void onScreenCaptured(Bitmap screenCapture);
    }

    public interface SensorAccuracyChangeListener {
        void onCompassAccuracyChanged(int accuracy);
    }

    public interface ArchitectWorldLoadedListener {
        void worldWasLoaded(String url);

        void worldLoadFailed(int errorCode, String description, String failingUrl);
    }

    private static final PermissionManager PERMISSION_MANAGER = new PermissionManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ArchitectJavaScriptInterfaceListener> javaScriptListeners = new ArrayList<>();
    private final List<ArchitectWorldLoadedListener> worldLoadedListeners = new ArrayList<>();
    private final List<SensorAccuracyChangeListener> sensorListeners = new ArrayList<>();
    private final List<String> javascriptCalls = new ArrayList<>();
    private ArchitectStartupConfiguration configuration;
    private String worldUrl;
    private boolean created;
    private boolean resumed;
    private double[] location;

    public ArchitectView(Context context) {
        super(context);
    }

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PermissionManager getPermissionManager() { return PERMISSION_MANAGER; }

    public void onCreate(ArchitectStartupConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ArchitectStartupConfiguration must not be null");
        }
        this.configuration = configuration;
        created = true;
    }

    public void onPostCreate() {
        if (!created) {
            throw new IllegalStateException("onCreate must be called before onPostCreate");
        }
    }

    public void onResume() {
        resumed = true;
        // No compass is read in this stub: each resume reports SENSOR_STATUS_ACCURACY_HIGH at once
        // to every registered listener, whereas the SDK reports the accuracy the compass sensor
        // gives when it changes.
        for (SensorAccuracyChangeListener listener : new ArrayList<>(sensorListeners)) {
            listener.onCompassAccuracyChanged(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        }
    }

    public void onPause() { resumed = false; }

    public void onDestroy() {
        resumed = false;
        created = false;
        javaScriptListeners.clear();
        worldLoadedListeners.clear();
    }

    public ArchitectStartupConfiguration getStartupConfiguration() { return configuration; }

    public boolean isResumed() { return resumed; }

    public void clearCache() {
        javascriptCalls.clear();
    }

    public void load(String url) throws IOException {
        if (!created) {
            throw new IllegalStateException("onCreate must be called before load");
        }
        worldUrl = url;
        boolean found;
        try {
            found = exists(url);
        } catch (IOException e) {
            found = false;
        }
        boolean loaded = found;
        main.post(() -> {
            for (ArchitectWorldLoadedListener listener : new ArrayList<>(worldLoadedListeners)) {
                if (loaded) {
                    listener.worldWasLoaded(url);
                } else {
                    listener.worldLoadFailed(-1, "World not found", url);
                }
            }
        });
    }

    private boolean exists(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        }
        if (url.startsWith("/") || url.startsWith("file:")) {
            return new File(url.replaceFirst("^file:(//)?", "")).exists();
        }
        String path = url.split("[?#]")[0];
        try (InputStream in = getContext().getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            try (InputStream in = getContext().getAssets().open(path + "/index.html")) {
                return true;
            } catch (IOException ignored) {
                return false;
            }
        }
    }

    public String getWorldUrl() { return worldUrl; }

    public void callJavascript(String javascript) {
        javascriptCalls.add(javascript);
    }

    /** The JavaScript calls made to the world, oldest first. */
    public List<String> getJavascriptCalls() { return Collections.unmodifiableList(new ArrayList<>(javascriptCalls)); }

    public void addArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
        javaScriptListeners.add(listener);
    }

    public void removeArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
        javaScriptListeners.remove(listener);
    }

    /** The world's side of the bridge: hands the object to the app's listeners on the main thread. */
    public void sendJSONObject(JSONObject jsonObject) {
        main.post(() -> {
            for (ArchitectJavaScriptInterfaceListener listener : new ArrayList<>(javaScriptListeners)) {
                listener.onJSONObjectReceived(jsonObject);
            }
        });
    }

    public void registerWorldLoadedListener(ArchitectWorldLoadedListener listener) {
        worldLoadedListeners.add(listener);
    }

    public void registerSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
        sensorListeners.add(listener);
    }

    public void unregisterSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
        sensorListeners.remove(listener);
    }

    public void setLocation(double latitude, double longitude, float accuracy) {
        location = new double[] {latitude, longitude, Double.NaN, accuracy};
    }

    public void setLocation(double latitude, double longitude, double altitude, float accuracy) {
        location = new double[] {latitude, longitude, altitude, accuracy};
    }

    /** Latitude, longitude, altitude (NaN when not given) and accuracy last set, or null. */
    public double[] getLocation() { return location == null ? null : location.clone(); }

    public void captureScreen(int captureMode, CaptureScreenCallback callback) {
        main.post(() -> {
            // In this stub the capture holds no camera image. The bitmap is at least 1 by 1 pixel
            // even before layout and is filled dark gray, and only CAPTURE_MODE_CAM_AND_WEBVIEW
            // draws this view over it, whereas the SDK's capture shows the camera frame.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.DKGRAY);
            if (captureMode == CaptureScreenCallback.CAPTURE_MODE_CAM_AND_WEBVIEW) {
                draw(canvas);
            }
            callback.onScreenCaptured(bitmap);
        });
    }
}
