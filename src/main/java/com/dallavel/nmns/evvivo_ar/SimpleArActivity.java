/*
 * Runs an AR screen whose ArchitectView is configured from a SampleData intent extra and loads a
 * world from evvivo_models/ in onPostCreate. On each resume it finds two local files in the app
 * files directory, the content file named by ArScanInfo and a "myWtc.wtc" file, and reuses a
 * cached copy or starts a background download with a callback that gets this activity. The public
 * flags arStarted, gotWTFile and gotContent are shared with those helpers, and startArStuff only
 * acts once all three are true. The back key either replays the on-screen back button or, in
 * mission mode, sets a result from the next button's state.
 */
package com.dallavel.nmns.evvivo_ar;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.dallavel.nmns.R;

import app.dispatch.MultiTypeCallback;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.button.MaterialButton;
import com.google.common.reflect.x_2;
import com.dallavel.nmns.drawer.my_events.CheckChangeHandler;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.ArScanInfo;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.evvivo_ar.util.SampleData;
import com.evvivo.architect.ArchitectStartupConfiguration;
import com.evvivo.architect.ArchitectView;

import java.io.File;
import java.io.IOException;

import app.evvivo.ar.SimpleArRunnable;
import app.evvivo.ar.JavaScriptBridgeListener;
import app.evvivo.ar.SimpleArActivityClickListener;
import download.DownloadCallback;

/*
 * Intent Extra Key : sampleData, Key of Serializable SampleData
 */
public class SimpleArActivity extends AppCompatActivity {
    public ArchitectView architectView;
    public String contentPath, wtcPath;
    public String samplePath;
    public TextView title;
    public ImageView back;
    public ImageView Nav;
    public ImageView mainIcon;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public ToggleButton toggleButton;
    public ToggleButton secondToggleButton;
    public ImageView sideIconA;
    public ImageView sideIconB;
    public ImageView cornerIcon;
    public ImageView smallIcon;
    public ScrollView scrollView;
    public MaterialButton btnNext;
    public ArScanInfo arScanInfo;
    public String arType;
    public boolean isMissionMode = false;
    /**
     * Readiness flags checked together by startArStuff; isBackEnable decides whether the hardware
     * back key is routed to the on-screen back button.
     */
    public boolean arStarted = false, gotWTFile = false, gotContent = false, isBackEnable = false;
    /**
     * Released in onDestroy, so it must not be played after the activity is destroyed.
     */
    public final MediaActionSound shutterSound = new MediaActionSound();
    public final SimpleArActivityClickListener listener = new SimpleArActivityClickListener(this);
    public final CheckChangeHandler interfaceListener = new CheckChangeHandler(this, 4);

    /**
     * Called from several points, so whichever readiness step finishes last is the one that posts
     * the runnable to the UI thread; any earlier call does nothing.
     */
    public final void startArStuff() {
        if (arStarted && gotWTFile && gotContent) {
            runOnUiThread(new SimpleArRunnable(this, 1));
        }
    }

    /**
     * In mission mode the next button is hidden by alpha 0 and its listener removed, and onKeyUp
     * reads alpha 0 as not finished, giving RESULT_CANCELED.
     */
    public final void resetIcons() {

        mainIcon.setAlpha(0.65f);
        icon1.setAlpha(1f);
        icon2.setAlpha(1f);
        icon3.setAlpha(1f);
        icon4.setAlpha(1f);
        if (isMissionMode) {
            btnNext.setAlpha(0f);
            btnNext.setOnClickListener(null);
        }
    }

    /**
     * Empty until onCreate sets it to the files directory; every cached file built in onResume is
     * resolved against it.
     */
    public static String ARSTUFFPATH = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_ar);
        ARSTUFFPATH = getBaseContext().getFilesDir().getPath();
        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        final Intent intent = getIntent();
        // Checked before any setup so a missing extra fails fast instead of failing later on a
        // null sample.
        if (!intent.hasExtra("sampleData")) {
            throw new IllegalStateException(getClass().getSimpleName() + " can not be created without valid SampleData as intent extra for key " + "sampleData" + ".");
        }

        wtcPath = AppDataStore.getInstance().arScanInfoFeedback.getWtc();
        final SampleData sample = (SampleData) intent.getSerializableExtra("sampleData");
        // The intent must also carry arInfoData, since arType is read from it at the end of
        // onCreate and used in onResume.
        arScanInfo = (ArScanInfo) intent.getSerializableExtra("arInfoData");
        this.samplePath = sample.getPath();
        this.architectView = findViewById(R.id.architectView);

        final ArchitectStartupConfiguration config = new ArchitectStartupConfiguration();
        config.setLicenseKey(getString(R.string.evvivo_sdk_key));
        config.setCameraPosition(sample.getCameraPosition());
        config.setCameraResolution(sample.getCameraResolution());
        config.setCameraFocusMode(sample.getCameraFocusMode());
        config.setCamera2Enabled(sample.isCamera2Enabled());
        config.setFeatures(sample.getArFeatures());
        // All camera and feature settings must be on config before this call.
        this.architectView.onCreate(config);

        architectView.addArchitectJavaScriptInterfaceListener(new JavaScriptBridgeListener(this, 1));
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        Nav = findViewById(R.id.nav);
        mainIcon = findViewById(R.id.icon);

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);

        toggleButton = findViewById(R.id.toggle);
        secondToggleButton = findViewById(R.id.toggle2);
        sideIconA = findViewById(R.id.sideIcon1);
        sideIconB = findViewById(R.id.sideIcon2);

        cornerIcon = findViewById(R.id.cornerIcon);
        smallIcon = findViewById(R.id.smallIcon);

        scrollView = findViewById(R.id.scroll);
        btnNext = findViewById(R.id.btnNext);

        back.setOnClickListener(listener);
        Nav.setOnClickListener(listener);

        arType = arScanInfo.getArContentType();
        // Defaults to false, so a plain launch never sets a result on back.
        isMissionMode = getIntent().getBooleanExtra("ARG_KEY_AR_CALL_BY_MISSION", false);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != shutterSound) {
            shutterSound.release();
        }
        // The cache is cleared before the view is destroyed.
        this.architectView.clearCache();
        this.architectView.onDestroy();
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // When enabled, the key is consumed here and the default back handling is skipped.
            if (isBackEnable) {
                back.callOnClick();
                return true;
            } else {
                if (isMissionMode) {
                    Intent intent = new Intent();
                    // A next button that is gone, invisible or at alpha 0 yields RESULT_CANCELED;
                    // only a visible, non-transparent one yields RESULT_OK.
                    if (btnNext.getVisibility() != View.VISIBLE || btnNext.getAlpha() == 0f)
                        setResult(RESULT_CANCELED, intent);
                    else
                        setResult(RESULT_OK, intent);
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.architectView.onPause();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The view's post-create step runs before the world is loaded.
        this.architectView.onPostCreate();
        try {
            // The AR world is loaded from evvivo_models/ plus samplePath. If it fails with an
            // IOException, a toast is shown and the activity stays open.
            this.architectView.load("evvivo_models/" + this.samplePath);
        } catch (IOException ex) {
            Toast.makeText(this, this.getString(R.string.error_loading_architect_view), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.architectView.onResume();

        // A new background thread is started on every resume, not only the first.
        new Thread(new SimpleArRunnable(this, 0)).start();

        String[] path;

        // A 3d_model with no path falls back to the bundled san.wt3 and counts as ready; with a
        // path, contentPath stays unset until the cached file is found below.
        if (arType.equals("3d_model")) {
            if (arScanInfo.getArContentPath() == null || arScanInfo.getArContentPath().length() <= 0) {
                contentPath = "assets/san.wt3";
                gotContent = true;
            }
        } else {
            contentPath = arScanInfo.getArContentPath();
        }
        // Text content needs no file, so it is ready at once.
        if (arType.equals("text")) {

            gotContent = true;
        } else {

            if (arScanInfo.getArContentPath() != null && arScanInfo.getArContentPath().length() > 0) {
                // Only the last segment is used as the local name, so "a/b/model.wt3" is cached as
                // ARSTUFFPATH/model.wt3 and two paths ending in the same name share one file.
                path = arScanInfo.getArContentPath().split("/");
            } else {
                path = null;
            }
            if (path == null) {
                // no content path to load
                a_2.u(Thread.currentThread().getStackTrace()[2])[2].getMethodName();
                arScanInfo.getArContentPath();
            } else {
                String fileName = path[path.length - 1];
                File file = new File(ARSTUFFPATH, fileName);
                // A cached file is reused as is, with no check that it matches the remote one.
                gotContent = file.exists();
                if (!gotContent) {
                    // File needs to be downloaded
                    File dir = new File(ARSTUFFPATH);
                    if (!dir.exists()) {
                        // mkdir creates just the last directory level, which is enough because
                        // ARSTUFFPATH is the files directory.
                        dir.mkdir();
                    }
                    String urlPath = arScanInfo.getArContentPath();
                    // gotContent stays false here, and the callback is given the target file for
                    // the download.
                    DeviceTools.getInstance().runInBackground(getBaseContext(), urlPath, fileName, new DownloadCallback(this, file, 5));
                } else {
                    contentPath = file.getPath();
                    startArStuff();
                }
            }

        }
/**
 *  下載wtc檔案
 *  比較查看是否相同檔案需要更新
 */

        File wtcFile = new File(ARSTUFFPATH, "myWtc.wtc");
        // Read again on each resume so a changed wtc address in the store is noticed.
        wtcPath = AppDataStore.getInstance().arScanInfoFeedback.getWtc();
        String[] pathSegments = wtcPath.split("/");
        // The trimmed last segment is the version marker, e.g. "x/targets_v2.wtc " gives
        // "targets_v2.wtc", which is compared with the name saved under KEY_WTC_FILE_TIME.
        String wtcFileName = pathSegments[pathSegments.length - 1];
        wtcFileName = wtcFileName.trim();
        // Reset so a stale true from a previous resume cannot start AR before this check finishes.
        gotWTFile = false;

        wtcFile.getPath();
        if (wtcFile.exists()) {
            // check for possible new wtc
            String wtcUpdateTime = MultiTypeCallback.getStringPreference(this, "KEY_WTC_FILE_TIME");
            // Only an existing file whose saved name equals the current one is reused; a missing
            // preference or a different name forces a new download.
            if (wtcUpdateTime != null && wtcUpdateTime.equals(wtcFileName)) {
                wtcPath = wtcFile.getPath();  // use the already downloaded wtc
                gotWTFile = true;
                startArStuff();
                // Returning skips the download below.
                return;
            }
        }
        // need to download wtc
        File dir = new File(ARSTUFFPATH);
        if (!dir.exists())
            dir.mkdir();
        // The remote file is always saved as myWtc.wtc, overwriting the old copy, and the callback
        // gets the expected name along with the target file.
        DeviceTools.getInstance().runInBackground(getBaseContext(), wtcPath, "myWtc.wtc", new x_2(this, wtcFile, wtcFileName, 24, false));


    }
}
