/*
 * Runs a camera AR scan guide on an ArchitectView. onCreateView binds the views, reads the
 * arguments and builds the pattern list, which loads the current pattern's content into the AR
 * world. onActivityCreated then starts and loads the AR scene, and it makes sure each pattern's
 * content file and the shared wtc file are on local storage, fetching any that are missing in the
 * background. Progress is kept in loadedCount, wtcReady and contentReady, and tryFinishLoading
 * acts only once all three agree. Listener and runnable helpers drive the panels and animations
 * through the public getters, and the back key closes the intro, then the side panel, then the
 * bottom panel before leaving.
 */
package com.dallavel.nmns.evvivo_ar;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MultiTypeCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.common.reflect.x_2;
import com.google.gson.Gson;
import app.group.listeners.DismissClickListener;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.CheckChangeHandler;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.ArGuiderData;
import com.dallavel.nmns.model.ArGuiderEntity;
import com.dallavel.nmns.model.ArScanInfo;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.view.KeyUpListener;
import com.dallavel.nmns.evvivo_ar.util.SampleData;
import com.evvivo.architect.ArchitectStartupConfiguration;
import com.evvivo.architect.ArchitectView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.evvivo.ar.ArGuiderRunnable;
import app.evvivo.ar.JavaScriptBridgeListener;
import app.evvivo.ar.ArGuiderAnimatorListener;
import app.evvivo.ar.ArScanAdapter;
import app.evvivo.ar.ArGuiderItemHolder;
import app.evvivo.ar.ArGuiderClickListener;

import download.FileDownloadCallback;

/**
 * onKeyUp returns true only when the back press closed something here; otherwise it releases the
 * AR world, pops the back stack and returns false.
 */
public class ArGuiderFragment extends Fragment implements KeyUpListener {

    public ArGuiderData guideData;
    public ArScanInfo currentArInfo;
    /**
     * The pattern ids last applied; setupPatternList compares a new guide's ids against these to
     * skip a rebuild.
     */
    public String[] patternIds;
    /**
     * wtcPath starts as the remote path from the scan feedback and is replaced by the local
     * myWtc.wtc path once that file is known to be current; filesDir is set in onActivityCreated.
     */
    public String filesDir, wtcPath;

    public ArchitectView architectView;
    public TextView titleView, infoText, hintText;
    public ImageView closeImage, introImage, scanImage, iconImage1, iconImage2, iconImage3, iconImage4, iconImage5, arrowImage, infoCloseImage, backButton, modeButtonA, modeButtonB, modeButtonC, helpImage, infoButton;

    public ToggleButton toggleOne, toggleTwo;
    public MaterialCardView infoCard;
    public String contentType, contentUrl, currentParkId;
    public View rootView;
    public ConstraintLayout sidePanel, introLayout, infoPanel;
    public CardView sideCard;
    public RecyclerView listRecycler, patternList;
    /**
     * Holds only ArScanInfo entries, in patternIds order; its size is the count that loadedCount
     * must reach before loading counts as finished.
     */
    public ArrayList patternInfos;
    public MaterialButton startButton;
    /**
     * screenHeight and screenWidth are full display pixels, taken in onCreateView and used as
     * off-screen targets for the panel animations.
     */
    public int screenHeight, screenWidth, loadedCount;
    public boolean calledByMission, contentReady = false;
    public boolean wtcReady = false;
    public boolean sidePanelOpen = false;
    public boolean introShown = false;
    /**
     * Released in onDestroy.
     */
    public final MediaActionSound shutterSound;
    public boolean bottomPanelOpen = false;
    public boolean infoPanelOpen = false;


    public final ArGuiderClickListener clickListener;
    public final CheckChangeHandler panelListener;

    /**
     * The park key is read once, at construction, so a later change in MuseumDataManager does not
     * affect this instance.
     */
    public ArGuiderFragment() {
        calledByMission = false;
        shutterSound = new MediaActionSound();
        currentParkId = MuseumDataManager.getInstance().currentKey;
        clickListener = new ArGuiderClickListener(this);
        panelListener = new CheckChangeHandler(this, 3);
    }

    // 完成加载内容
    public final void tryFinishLoading() {
        // The test is equality, so with 3 patterns this fires only on the call where loadedCount
        // is exactly 3, and only once wtcReady and contentReady are both true. If the fragment is
        // detached, getActivity is null and the call does nothing. runOnUiThread runs the runnable
        // at once on the UI thread and posts it from any other thread, so callers on background
        // threads are covered.
        int patternSize = patternInfos.size();
        if (contentReady && wtcReady && loadedCount == patternSize) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new ArGuiderRunnable(this, 0));
            }
        }
    }

    // The AR world's bridge events (DeferredTask kind 20) reach the guide's views under these
    // names: the mission button is the start button, the pattern hints are the five icons, the
    // tool toggles and buttons are the two toggles and the three mode buttons.
    public final boolean getMissionEnabled() {
        return calledByMission;
    }

    public final MaterialButton getMissionButton() {
        return startButton;
    }

    public final ArrayList<ArScanInfo> getScanInfos() {
        // The cast holds because setupPatternList adds only ArScanInfo objects.
        return (ArrayList<ArScanInfo>) patternInfos;
    }

    public final ArScanInfo getCurrentScanInfo() {
        return currentArInfo;
    }

    public final void setCurrentScanInfo(ArScanInfo info) {
        currentArInfo = info;
    }

    public final ImageView getPatternHint1() {
        return iconImage1;
    }

    public final ImageView getPatternHint2() {
        return iconImage2;
    }

    public final ImageView getPatternHint3() {
        return iconImage3;
    }

    public final ImageView getPatternHint4() {
        return iconImage4;
    }

    public final ImageView getPatternHint5() {
        return iconImage5;
    }

    public final ToggleButton getFirstToggle() {
        return toggleOne;
    }

    public final ToggleButton getSecondToggle() {
        return toggleTwo;
    }

    public final CheckChangeHandler getCheckedChangeListener() {
        return panelListener;
    }

    public final ImageView getFirstToolButton() {
        return modeButtonA;
    }

    public final ImageView getSecondToolButton() {
        return modeButtonB;
    }

    public final ImageView getThirdToolButton() {
        return modeButtonC;
    }

    /** The interactive link of the recognised pattern: its hint text opens it (ArGuiderClickListener). */
    public final void showActionButton(boolean show) {
        hintText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the pattern icons as the world asks what to scan. */
    public final void showPatternHint() {
        // The first icon is dimmed to 0.65 and the other four are fully opaque, the same state
        // resetArUi restores.
        iconImage1.setAlpha(0.65f);
        iconImage2.setAlpha(1.0f);
        iconImage3.setAlpha(1.0f);
        iconImage4.setAlpha(1.0f);
        iconImage5.setAlpha(1.0f);
    }

    public final void showPatternSelector(boolean show) {
        // Showing slides the bottom panel to pattern_pocket's y; hiding sends it to screenHeight,
        // just below the screen.
        animateBottomPanel(show);
    }

    // A guide picked in the side panel's list (DialogClickListener) is the guide data; closing
    // the list folds the side panel, and starting it shows that guide's patterns.
    public final ArGuiderData getSelectedGuider() {
        return guideData;
    }

    public final void setSelectedGuider(ArGuiderData guider) {
        guideData = guider;
    }

    public final void closeList() {
        // toggleSidePanel flips the state, so the guard makes this only close and never open.
        if (sidePanelOpen) {
            toggleSidePanel();
        }
    }

    public final void startGuide() {
        // If the selected guide has the same pattern ids in the same order, setupPatternList
        // returns early and nothing reloads.
        setupPatternList();
    }

    /**
     * Alpha 0 hides these controls but leaves them laid out and touchable, so clearing the
     * listeners is what actually disables them.
     */
    public final void resetListeners() {
        toggleOne.setOnCheckedChangeListener(null);
        toggleTwo.setOnCheckedChangeListener(null);
        modeButtonA.setOnClickListener(null);
        modeButtonB.setOnClickListener(null);
        modeButtonC.setOnClickListener(null);

        toggleOne.setAlpha(0);
        toggleTwo.setAlpha(0);
        modeButtonA.setAlpha(0f);
        modeButtonB.setAlpha(0f);
        modeButtonC.setAlpha(0f);
    }

    public final void loadCurrentArContent() {
        contentType = currentArInfo.getArContentType();
        // Both sides read the same value, so the tool controls are reset for every content type
        // except 3d_model.
        if (!contentType.equals("3d_model") || !currentArInfo.getArContentType().equals("3d_model")) {
            resetListeners();
        }
        contentType = currentArInfo.getArContentType();
        String[] splitPath = null;
        // A null or empty content path leaves splitPath null, and the method returns before
        // World.init is called.
        if (currentArInfo.getArContentPath() != null && currentArInfo.getArContentPath().length() > 0) {
            splitPath = currentArInfo.getArContentPath().split("/");
        }
        if (splitPath == null) {
            // no content path, nothing to load
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2]
                    .getMethodName();
            currentArInfo.getArContentPath();
            return;
        }
        // The last path segment becomes the local file name, for example a/b/model.wt3 becomes
        // filesDir/model.wt3, the same naming onActivityCreated uses when downloading.
        String fileName = splitPath[splitPath.length - 1];
        File file = new File(filesDir, fileName);
        // Text content is passed to the world as its raw path value; every other type points at
        // the local file.
        if (!contentType.equals("text")) {
            contentUrl = file.getPath();
        } else {
            contentUrl = currentArInfo.getArContentPath();
        }

        String str = currentArInfo.getAr_characteristic2();
        // The target name is the text before the first dot, for example target.png gives target.
        String name = str.split("\\.")[0];
        // Values are placed inside single-quoted JavaScript string literals, so calledByMission
        // reaches the world as the string 'true' or 'false'.
        architectView.callJavascript("World.init('" + wtcPath + "','" + name + "','" + calledByMission + "')");

        String path = currentArInfo.getArImagePath();
        if (contentType != null) {
            // An unknown content type gets World.init but no content callback.
            switch (contentType) {
                case "text":
                    this.architectView.callJavascript("" + "World.callbackText('" + this.contentUrl + "');");
                    break;
                case "3d_model":
                    String modelSize = currentArInfo.getArModleSize();
                    this.architectView.callJavascript("World.callback3DModel('" + this.contentUrl + "','" + modelSize + "');");
                    break;
                case "image":
                    this.architectView.callJavascript("World.callbackImage('" + this.contentUrl + "');");
                    break;
                case "video":
                    this.architectView.callJavascript("World.callbackVideo('" + this.contentUrl + "');");
                    break;
                default:
                    break;
            }
        }

    }


    public final void setupPatternList() {
        List<String> _patternIds = new ArrayList<>();
        List<ArScanInfo> infos = guideData.getPatterns();
        for (ArScanInfo item : infos) {
            _patternIds.add(item.getArId());
        }
        String[] newPatternIds = _patternIds.toArray(new String[0]);
        // Comparing the string forms means the same ids in the same order skip the rebuild, while
        // a reordered list rebuilds.
        if (this.patternIds != null && Arrays.toString(this.patternIds).equals(Arrays.toString(newPatternIds))) {
            return;
        }
        this.patternIds = newPatternIds;
        GridLayoutManager layoutManager = (GridLayoutManager) patternList.getLayoutManager();
        // Columns are capped at 4, so 6 patterns give 4 columns and 2 give 2. The guide needs at
        // least one pattern, because GridLayoutManager rejects a span count below 1 and the first
        // pattern is read below.
        layoutManager.setSpanCount(Math.min(patternIds.length, 4));
        MuseumDataManager bridge = MuseumDataManager.getInstance();
        ArScanInfoFeedback feedback = bridge.arScanInfoFeedback;
        infoPanel.setVisibility(View.VISIBLE);
        patternInfos = new ArrayList<>();
        // The outer loop keeps patternIds order and the break takes the first feedback entry per
        // id; an id with no feedback entry is dropped, so patternInfos can be shorter than
        // patternIds.
        for (String patternId : patternIds) {
            for (ArScanInfo info1 : feedback.getData()) {
                if (info1.getArId().equals(patternId)) {
                    patternInfos.add(info1);
                    Gson gson = new Gson();
                    gson.toJson(info1);
                    break;
                }
            }
        }
        ArScanAdapter adapter = new ArScanAdapter(this, patternInfos);
        patternList.setAdapter(adapter);

        // The content to load is the feedback entry for both the current park and the first
        // pattern id; without a match, currentArInfo keeps its earlier value, such as the
        // arInfoData argument.
        String parkId = MuseumDataManager.getInstance().currentKey;
        List<ArScanInfo> arScanInfoList = Arrays.asList(feedback.getData());
        for (ArScanInfo arScanInfo : arScanInfoList) {
            if (arScanInfo.getCId().equals(parkId)) {
                String _arId = patternIds[0];
                if (arScanInfo.getArId().equals(_arId)) {
                    this.currentArInfo = arScanInfo;
                    break;
                }
            }
        }

        // Order matters: content loads for the park-matched entry, and only afterwards is the
        // current info replaced by the first listed pattern.
        loadCurrentArContent();
        this.currentArInfo = (ArScanInfo) patternInfos.get(0);

        new Thread(new ArGuiderRunnable(this, 2)).start();
    }

    public final void animateInfoPanel(boolean show) {
        // Hidden, the card sits its own height above the top edge.
        int cardViewHeight = infoCard.getHeight();
        float dy = -cardViewHeight;
        if (show) {
            View hintLayout = rootView.findViewById(R.id.hint_layout);
            float hintLayoutY = hintLayout.getY();
            float pixel = DeviceTools.getInstance().dpToPx(getContext(), 4);
            // Shown, the card lands 4dp below hint_layout's top; with hint_layout at 120px and a
            // density of 2.5 the target is 130px.
            dy = hintLayoutY + pixel;
            // The text is set before the animation starts, so the card slides in already filled.
            infoText.setText(currentArInfo.getAr_interactive_text());
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoCard, "y", dy);
        ArGuiderAnimatorListener listener = new ArGuiderAnimatorListener(this, show, 1);
        animator.addListener(listener);
        animator.start();
        // The flag changes when the animation starts, not when it ends.
        this.infoPanelOpen = show;
    }

    public final void toggleSidePanel() {
        this.sidePanelOpen = !this.sidePanelOpen;
        this.sideCard.animate().setInterpolator(new FastOutSlowInInterpolator());
        int toX;
        if (sidePanelOpen) {
            this.sidePanel.setVisibility(View.VISIBLE);
            // Opening aligns the card's right edge with the screen edge; a 1080px screen and a
            // 400px card give x = 680, and closing moves it to 1080, fully off-screen.
            toX = this.screenWidth - this.sideCard.getMeasuredWidth();
        } else {
            this.sidePanel.setVisibility(View.GONE);
            toX = this.screenWidth;
        }
        // animate() returns the same ViewPropertyAnimator each time, so the interpolator and the x
        // target apply to one animation.
        this.sideCard.animate().x(toX);
        this.sideCard.animate().start();
    }

    public final void animateBottomPanel(boolean show) {
        float dy = this.screenHeight;
        if (show) {
            float pattern_pocket_y = this.rootView.findViewById(R.id.pattern_pocket).getY();
            dy = pattern_pocket_y;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoPanel, "y", dy);
        ArGuiderAnimatorListener l = new ArGuiderAnimatorListener(this, show, 0);
        animator.addListener(l);
        animator.start();
        // onKeyUp reads this flag to decide whether back closes the panel.
        bottomPanelOpen = show;
    }

    public final void resetArUi() {
        this.iconImage1.setAlpha(0.65f);
        this.iconImage2.setAlpha(1.0f);
        this.iconImage3.setAlpha(1.0f);
        this.iconImage4.setAlpha(1.0f);
        this.iconImage5.setAlpha(1.0f);
        // The close icon is hidden and unhooked together so the invisible view no longer reacts to
        // taps.
        this.infoCloseImage.setAlpha(0f);
        this.infoCloseImage.setOnClickListener(null);
        this.animateInfoPanel(false);
        // In mission mode the start button is also hidden and unhooked until the world enables it
        // again.
        if (this.calledByMission) {
            this.startButton.setAlpha(0f);
            this.startButton.setOnClickListener(null);
        }
    }


    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so architectView, patternInfos and wtcPath are already set
        // here.
        super.onActivityCreated(savedInstanceState);

        filesDir = getContext().getFilesDir().getPath();
        Bundle arguments = getArguments();
        SampleData sampleData = (SampleData) arguments.getSerializable("sampleData");
        // Without the sampleData argument the fragment cannot start and throws
        // IllegalStateException.
        if (sampleData == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " can not be created without valid SampleData as intent extra for key " + "sampleData" + ".");
        } else {
            String sampleDataPath = sampleData.getPath();
            ArchitectStartupConfiguration config = new ArchitectStartupConfiguration();
            config.setLicenseKey(this.getString(R.string.architect_sdk_license_key));
            config.setCameraPosition(sampleData.getCameraPosition());
            config.setCameraResolution(sampleData.getCameraResolution());
            config.setCameraFocusMode(sampleData.getCameraFocusMode());
            config.setCamera2Enabled(sampleData.isCamera2Enabled());
            config.setFeatures(sampleData.getArFeatures());
            architectView.onCreate(config);
            architectView.onPostCreate();
            try {
                // If the scene fails to load, a toast is shown and the file preparation below
                // still runs.
                architectView.load("evvivo_models/" + sampleDataPath);
            } catch (IOException e) {
                Toast.makeText(this.getContext(), getString(R.string.error_loading_ar_scene), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            boolean needTextDownload = false;

            // Each pattern adds exactly one to loadedCount, either here or once its download is
            // handled.
            for (int i = 0; i < patternInfos.size(); i++) {
                ArScanInfo patternInfo = (ArScanInfo) patternInfos.get(i);
                String contentType = patternInfo.getArContentType();

                String[] splitPath = null;
                if (patternInfo.getArContentPath() != null && patternInfo.getArContentPath().length() > 0){
                    splitPath = patternInfo.getArContentPath().split("/");
                }

                if (splitPath == null) {
                    // no content path, nothing to prepare for this pattern
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2]
                            .getMethodName();
                    patternInfo.getArContentPath();
                    // A pattern with no content path has nothing to prepare, so it counts as
                    // loaded at once.
                    this.loadedCount++;
                    this.tryFinishLoading();
                    continue;
                }

                String fileName = splitPath[splitPath.length - 1];
                File file = new File(filesDir, fileName);
                // text content is used directly, other content is downloaded when missing
                boolean needDownload = !contentType.equals("text") && !file.exists();

                if (needDownload) {
                    File fileDir = new File(filesDir);
                    // mkdir creates only this last directory level.
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    }
                    // A downloaded pattern is not counted here, so completion waits for that
                    // download to finish.
                    DeviceTools.runInBackground(getContext(), patternInfo.getArContentPath(), fileName,new FileDownloadCallback(this, file, 4));
                } else {
                    file.getPath();
                    this.loadedCount++;
                    this.tryFinishLoading();
                }
            }

            // The local wtc file always uses one fixed name, so a newer target set overwrites the
            // old one.
            File wtc = new File(getContext().getFilesDir(), "myWtc.wtc");
            String[] wtcParts = wtcPath.split("/");
            // The trimmed last segment of the remote path acts as a version stamp; if the remote
            // path ends in targets_v2.wtc but the saved stamp differs, the file is fetched again.
            String lowerCase = wtcParts[wtcParts.length - 1].trim();
            wtc.getPath();
            if (!wtc.exists()) {
                needTextDownload = true;
            } else {
                // Without an activity the preference cannot be read, so the method returns and
                // wtcReady stays false.
                if (getActivity() == null) {
                    com.google.gson.internal.d_2.f().q(getActivity(), R.string.architect_sdk_error_initialization, R.string.architect_sdk_error_initialization_json);
                    return;
                }
                MultiTypeCallback callback = MultiTypeCallback.getInstance();
                String savedTime = MultiTypeCallback.getStringPreference(getActivity(), "KEY_WTC_FILE_TIME");
                // A missing stamp counts as stale, so the first run after install always
                // re-downloads.
                if ((savedTime == null) || !savedTime.equals(lowerCase)) {
                    needTextDownload = true;
                }
            }

            if (needTextDownload) {
                // The download replaces myWtc.wtc and receives the new stamp.
                DeviceTools.runInBackground(getContext(), wtcPath, "myWtc.wtc", new x_2(this, wtc, lowerCase, 23, false));
            } else {
                // The stored file is current, so the world is pointed at the local copy instead of
                // the remote path.
                this.wtcPath = wtc.getPath();
                this.wtcReady = true;
                this.tryFinishLoading();
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // WebView debugging is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        rootView = inflater.inflate(R.layout.fragment_ar_guider, null, false);
        sidePanel = rootView.findViewById(R.id.side_panel);
        sidePanel.setOnClickListener(this.clickListener);
        sideCard = rootView.findViewById(R.id.side_card);
        listRecycler = rootView.findViewById(R.id.content_list);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(listRecycler.getContext(), ((LinearLayoutManager) listRecycler.getLayoutManager()).getOrientation());
        listRecycler.addItemDecoration(dividerItemDecoration);

        RecyclerView recyclerView = this.listRecycler;
        MuseumDataManager bridge = MuseumDataManager.getInstance();
        String parkId = this.currentParkId;
        // Creating the map on first use lets the lookup return null instead of failing; an unknown
        // park then shows an empty guide list.
        if (bridge.arGuidersByCid == null) {
            bridge.arGuidersByCid = new HashMap<>();
        }
        ArGuiderEntity guiderEntity = (ArGuiderEntity) bridge.arGuidersByCid.get(parkId);
        List<ArGuiderData> data = guiderEntity != null ? guiderEntity.getDataByCurrentPark() : new ArrayList<>();
        ArGuiderItemHolder adapter = new ArGuiderItemHolder(this, data);
        recyclerView.setAdapter(adapter);

        Bundle arguments = this.getArguments();

        SampleData sampleData = null;
        // The argument is checked before anything reads it.
        if (arguments.get("sampleData") == null) {
            String message = this.getClass().getSimpleName() + " can not be created without valid SampleData as intent extra for key " + "sampleData" + ".";
            throw new IllegalStateException(message);
        } else {
            MuseumDataManager dataManager = MuseumDataManager.getInstance();
            ArScanInfoFeedback arScanInfoFeedback = dataManager.arScanInfoFeedback;
            // wtcPath holds the remote path until onActivityCreated confirms or downloads the
            // local file.
            wtcPath =arScanInfoFeedback.getWtc();
            sampleData = (SampleData) arguments.getSerializable("sampleData");
            this.guideData = (ArGuiderData) arguments.getSerializable("ar guide data");
            this.currentArInfo = (ArScanInfo) arguments.getSerializable("arInfoData");
            String sampleDataPath = sampleData.getPath();
            ArchitectStartupConfiguration config = new ArchitectStartupConfiguration();
            config.setLicenseKey(this.getString(R.string.architect_sdk_license_key));
            config.setCameraPosition(sampleData.getCameraPosition());
            config.setCameraResolution(sampleData.getCameraResolution());
            config.setCameraFocusMode(sampleData.getCameraFocusMode());
            config.setCamera2Enabled(sampleData.isCamera2Enabled());
            config.setFeatures(sampleData.getArFeatures());
            architectView = rootView.findViewById(R.id.architectView);
            architectView.onCreate(config);

            architectView.addArchitectJavaScriptInterfaceListener(new JavaScriptBridgeListener(this, 0));
            titleView = rootView.findViewById(R.id.title);
            closeImage = rootView.findViewById(R.id.back);
            introImage = rootView.findViewById(R.id.intro_image);
            scanImage = rootView.findViewById(R.id.scan_image);
            iconImage1 = rootView.findViewById(R.id.icon_one);
            iconImage2 = rootView.findViewById(R.id.icon_two);
            iconImage3 = rootView.findViewById(R.id.icon_three);
            this.iconImage4 = rootView.findViewById(R.id.icon_four);
            iconImage5 = rootView.findViewById(R.id.icon_five);
            toggleOne = rootView.findViewById(R.id.toggle_one);
            toggleTwo = rootView.findViewById(R.id.toggle_two);
            arrowImage = rootView.findViewById(R.id.toggle_arrow);
            this.infoCard = rootView.findViewById(R.id.info_card);
            // The card starts a third of the screen height above the top; integer division makes
            // 2400px give -800.
            infoCard.setY(-screenHeight / 3);
            infoCard.postDelayed(new ArGuiderRunnable(this, 1), 2000L);
            infoCloseImage = rootView.findViewById(R.id.info_close_image);
            infoText = rootView.findViewById(R.id.info_text);
            hintText = rootView.findViewById(R.id.hint_text);
            backButton = rootView.findViewById(R.id.back_btn);
            modeButtonA = rootView.findViewById(R.id.mode_btn_a);
            modeButtonB = rootView.findViewById(R.id.mode_btn_b);
            modeButtonC = rootView.findViewById(R.id.mode_btn_c);
            helpImage = rootView.findViewById(R.id.help_image);
            introLayout = rootView.findViewById(R.id.intro_layout);
            startButton = rootView.findViewById(R.id.start_button);
            infoPanel = rootView.findViewById(R.id.info_panel);
            patternList = rootView.findViewById(R.id.pattern_list);
            infoButton = rootView.findViewById(R.id.info_btn);
            // calledByMission must be read before setupPatternList, because loadCurrentArContent
            // passes it to World.init.
            this.calledByMission = arguments.getBoolean("ARG_KEY_AR_CALL_BY_MISSION", false);
            // Needs guideData, infoPanel and patternList, which are all bound above.
            this.setupPatternList();
            closeImage.setOnClickListener(this.clickListener);
            introImage.setOnClickListener(this.clickListener);
            this.scanImage.setOnClickListener(this.clickListener);
            this.backButton.setOnClickListener(this.clickListener);
            this.infoButton.setOnClickListener(this.clickListener);
            this.hintText.setOnClickListener(this.clickListener);
            this.introLayout.findViewById(R.id.close_intro_image).setOnClickListener(new DismissClickListener(this, 16));

            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The intro shows by default until the user opts out; callOnClick runs the same
            // handler as a tap on the intro image.
            boolean show = p.getBoolean("key_show_intro_ar_scan", true);
            if (show) {
                introImage.callOnClick();
            }
            CheckBox checkBox = rootView.findViewById(R.id.intro_dont_show_check);
            // The checkbox shows the stored preference inverted: checked means do not show again.
            checkBox.setChecked(!show);
            return rootView;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaActionSound sound = this.shutterSound;
        if (sound != null) {
            sound.release();
        }

        // The AR cache is cleared before the view is destroyed.
        this.architectView.clearCache();
        this.architectView.onDestroy();
    }

    // 调用返回按钮时，判断面板是否显示
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key other than back returns false and is left to the caller.
        boolean switchOff = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (introShown) {
                switchOff = true;
                introImage.setVisibility(View.VISIBLE);
                scanImage.setVisibility(View.VISIBLE);
                introLayout.setVisibility(View.GONE);
                titleView.setText("AR");
                introShown = false;
                CompoundButton checkBox = introLayout.findViewById(R.id.intro_dont_show_check);
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getContext());
                // The checkbox state is saved each time the intro closes by back, so the next
                // launch honours it.
                p.edit().putBoolean("key_show_intro_ar_scan", !checkBox.isChecked()).apply();
            } else if (sidePanelOpen) {
                switchOff = true;
                toggleSidePanel();
            } else if (!calledByMission && bottomPanelOpen) {
                switchOff = true;
                animateBottomPanel(false);
            } else {
                // Leaving releases the world's objects before popping this fragment.
                this.architectView.clearCache();
                this.architectView.callJavascript("World.releaseAll();");
                this.getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        return switchOff;
    }

    @Override
    public final void onPause() {
        super.onPause();
        architectView.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = true;
        // Any single denial clears the flag; an empty permission list leaves it true.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        // Once request 13 is fully granted, the second tool button's click is replayed.
        if (requestCode == 13 && granted) {
            modeButtonB.callOnClick();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The AR view follows the fragment's resume and pause so the camera is held only while the
        // fragment is visible.
        architectView.onResume();
    }
}
