/*
 * Hosts an AR scan screen: it reads the sample data, the AR ids and a scan entry from its
 * arguments, builds the ArchitectView configuration, and collects the ArScanInfo entries matching
 * those ids from the shared AppDataStore feedback. onActivityCreated loads the world page, counts
 * content files as they become available, and fetches the target collection when the cached copy
 * is missing or its recorded name differs. checkAllLoaded waits for contentReady, wtcReady and a
 * full count before running a task on the UI thread. showArContent then hands escaped paths to the
 * world's JavaScript by content type. The back key closes the intro or panel, or hands over to the
 * mission fragment or exit callback, before popping the back stack.
 */
package com.dallavel.nmns.evvivo_ar;

import android.animation.ObjectAnimator;
import android.content.pm.ApplicationInfo;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evvivo.ar.FragmentAnimatorListener;
import app.evvivo.ar.JavaScriptBridgeListener;
import app.evvivo.ar.ScanInfoAdapter;
import app.evvivo.ar.SimpleArFragmentClickListener;
import app.evvivo.ar.SimpleArFragmentTask;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.common.reflect.x_2;
import com.google.gson.Gson;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.CheckChangeHandler;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.model.ArScanInfo;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.view.FinishedCallback;
import com.dallavel.nmns.view.KeyUpListener;
import com.dallavel.nmns.evvivo_ar.util.SampleData;
import com.evvivo.architect.ArchitectStartupConfiguration;
import com.evvivo.architect.ArchitectView;

import app.dispatch.MultiTypeCallback;

import download.DownloadCallback;

import app.group.listeners.DismissClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Hosts a Evvivo ArchitectView for one or more scan targets and starts the AR world only once
 * every content file and the .wtc target collection are available.
 */
public class SimpleArFragment extends Fragment implements KeyUpListener
{
    /**
     * Created from the layout in onCreateView and configured there; onResume, onPause and
     * onDestroy forward the fragment's lifecycle to it.
     */
    public ArchitectView architectView;
    public TextView titleText;
    public ImageView backButton, introButton, filterButtonOne, toolButtonOne, toolButtonTwo, toolButtonThree, toolButtonFour;
    public ToggleButton modeToggle, guideToggle;
    public MaterialCardView infoCard;
    public ImageView closeButton;
    public TextView infoText, statusText;
    public ImageView favoriteButton, captureButton, leftButton, permissionRetryButton, rightButton, menuButton;
    public ConstraintLayout overlayLayout;
    public MaterialButton actionButton;
    public ConstraintLayout bottomPanel;
    public RecyclerView scanList;
    public boolean launchedFromMission = false;
    public ImageView shareButton;

    public static MissionNavigationFragmentTest missionFragment;
    public static FinishedCallback exitCallback;
    /**
     * Together with loadedContentCount, contentReady and wtcReady gate checkAllLoaded.
     * introShowing makes the back key close the intro before anything else.
     */
    public boolean contentReady = false, wtcReady = false, introShowing = false;
    /**
     * Incremented here for each entry that needs no download. It must equal scanInfos.size()
     * before checkAllLoaded passes.
     */
    public int loadedContentCount;
    public View rootView;
    /**
     * The app files directory, set in onActivityCreated. Content files are cached there under the
     * last segment of their content path, and showArContent looks them up there again.
     */
    public String cacheDirPath;
    /**
     * Read from the "ar ids" argument; the first id selects the current entry, and the length sets
     * the grid's span count. It must not be empty: GridLayoutManager rejects a span count below 1.
     */
    public String[] arIds;
    /**
     * Starts as the remote target-collection path from the feedback. It is replaced by the local
     * file's path when the cached copy is kept, and it is the path passed to World.init.
     */
    public String wtcPath;
    public final MediaActionSound shutterSound = new MediaActionSound();
    /**
     * missionFragment is static, so the latest call to this factory sets it for every instance;
     * onKeyUp uses it when the fragment was launched by a mission. The loop calls getClass on each
     * extra, so a key mapped to null throws NullPointerException.
     */
    public static SimpleArFragment newInstance(final Bundle intentExtras, final MissionNavigationFragmentTest fragment)
    {
        SimpleArFragment f = new SimpleArFragment();
        f.setArguments(intentExtras);

        if(intentExtras.keySet() != null)
        {
            for (String key : intentExtras.keySet())
            {
                intentExtras.get(key).getClass();
            }
        }
        missionFragment = fragment;
        return f;
    }
    /**
     * Sets the static exitCallback through the instance, so it is shared by all instances like
     * missionFragment. Objects.toString accepts null values here.
     */
    public static SimpleArFragment newInstance(final Bundle intentExtras, FinishedCallback exitCallback)
    {
        SimpleArFragment f = new SimpleArFragment();
        f.setArguments(intentExtras);

        if(intentExtras.keySet() != null)
        {
            for (String key : intentExtras.keySet())
            {
                Objects.toString(intentExtras.get(key));
            }
        }
        f.exitCallback = exitCallback;
        return f;
    }
    /**
     * Set by showArContent: the cached local file path for non-text content, and the content path
     * itself for text.
     */
    public String contentUrl;
    /**
     * Holds the type of the content shown last; showArContent compares it with the new entry's
     * type before overwriting it.
     */
    public String contentType;
    public ArScanInfo scanInfo;
    /**
     * Filled in arIds order with one entry per id found; this is the list the adapter shows and
     * the list the loaded count is checked against.
     */
    public final ArrayList<ArScanInfo> scanInfos = new ArrayList<>();
    /**
     * Pixel height of the display. It places the info card off the top and serves as the hidden y
     * of the bottom panel.
     */
    public int screenHeight;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        // Turns on WebView remote debugging, a process-wide setting, only when the app is built
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        rootView = inflater.inflate(R.layout.fragment_simple_ar,null, false);
        Bundle b = getArguments();
        final Object extra = b.get("sampleData");

        // Only the presence of the extra is checked here; the cast below throws ClassCastException
        // if the value is not a SampleData.
        if ( extra == null ) {
            throw new IllegalStateException( this.getClass().getSimpleName() + " can not be created without valid SampleData as intent extra for key sampleData." );
        }

        wtcPath = AppDataStore.getInstance().arScanInfoFeedback.getWtc();
        // read the sample data from intent extras
        final SampleData sampleData = (SampleData) b.getSerializable("sampleData");
        arIds = b.getStringArray("ar ids");
        // The argument entry is the fallback; the loop below replaces it with the first stored
        // entry whose CId equals the current key and whose ArId equals arIds[0].
        scanInfo = (ArScanInfo) b.getSerializable("arInfoData");
        ArScanInfoFeedback arScanInfos = AppDataStore.getInstance().arScanInfoFeedback;
        String currentKey = AppDataStore.getInstance().currentKey;

        // With an empty arIds, this throws as soon as an entry's CId matches the current key.
        for(ArScanInfo arScanInfo:arScanInfos.getData())
        {
            if(arScanInfo.getCId().equals( currentKey ) && arScanInfo.getArId().equals( arIds[0] ))
            {
                scanInfo = arScanInfo;
                break;
            }
        }

        sampleData.getPath();
        final ArchitectStartupConfiguration architectStartupConfiguration = new ArchitectStartupConfiguration();
        architectStartupConfiguration.setLicenseKey( getString( R.string.app_evvivo_key ) );

        architectStartupConfiguration.setCameraPosition( sampleData.getCameraPosition() );
        architectStartupConfiguration.setCameraResolution( sampleData.getCameraResolution() );
        architectStartupConfiguration.setCameraFocusMode( sampleData.getCameraFocusMode() );
        architectStartupConfiguration.setCamera2Enabled( sampleData.isCamera2Enabled() );
        architectStartupConfiguration.setFeatures( sampleData.getArFeatures() );

        architectView = (ArchitectView) rootView.findViewById(R.id.architectView );
        // onActivityCreated builds the same configuration and calls onCreate again before
        // onPostCreate.
        architectView.onCreate( architectStartupConfiguration );
        // Registers the bridge listener (kind 2) that receives calls from the AR world's
        // JavaScript.
        architectView.addArchitectJavaScriptInterfaceListener( new JavaScriptBridgeListener( this, 2 ) );

        titleText = rootView.findViewById( R.id.title );
        backButton = rootView.findViewById( R.id.back );
        introButton = rootView.findViewById( R.id.intro );
        filterButtonOne = rootView.findViewById( R.id.filter_1 );
        toolButtonOne = rootView.findViewById( R.id.tool_1 );
        toolButtonTwo = rootView.findViewById( R.id.tool_2 );
        toolButtonThree = rootView.findViewById( R.id.tool_3 );
        toolButtonFour = rootView.findViewById( R.id.tool_4 );
        modeToggle = rootView.findViewById( R.id.ar_mode );
        guideToggle = rootView.findViewById( R.id.guide );
        captureButton = rootView.findViewById( R.id.capture );
        infoCard = rootView.findViewById( R.id.info_card );
        // Starts the card a third of the screen height above the top edge, using integer division:
        // 1920 px gives y = -640. A task (kind 0) is posted to run on the card after 2000 ms.
        infoCard.setY(-(screenHeight / 3));
        infoCard.postDelayed(new SimpleArFragmentTask(this,0), 2000);
        closeButton = rootView.findViewById(R.id.close);
        infoText = rootView.findViewById( R.id.text );
        statusText = rootView.findViewById( R.id.status );
        favoriteButton = rootView.findViewById(R.id.favorite);
        leftButton = rootView.findViewById( R.id.l_b );
        permissionRetryButton = rootView.findViewById( R.id.rp_b );
        rightButton = rootView.findViewById( R.id.r_b );
        menuButton = rootView.findViewById( R.id.menu );
        overlayLayout = rootView.findViewById( R.id.ar_overlay );
        actionButton = rootView.findViewById( R.id.action );
        bottomPanel = rootView.findViewById( R.id.bottom_panel );
        scanList = rootView.findViewById( R.id.scan_list );
        shareButton = rootView.findViewById( R.id.share );
        ((GridLayoutManager) scanList.getLayoutManager()).setSpanCount(Math.min(arIds.length, 4));
        if(arIds.length>0)
        {
            bottomPanel.setVisibility(View.VISIBLE);
            // For each id, only the first entry with that ArId is added, matching on ArId alone,
            // unlike the CId check above. Ids with no entry are skipped, and a repeated id adds
            // the same entry twice.
            for(String id:arIds)
            {
                for(ArScanInfo s:arScanInfos.getData())
                {
                    if(s.getArId().equals(id))
                    {
                        scanInfos.add(s);
                        Gson test = new Gson();

                        test.toJson(s);
                        break;
                    }
                }
            }

            scanList.setAdapter(new ScanInfoAdapter(this, scanInfos ));
        }

        // One listener instance, created at construction, serves all five views. Field
        // initialisers run before onCreateView, so it is never null here.
        backButton.setOnClickListener(buttonListener);
        introButton.setOnClickListener(buttonListener);
        favoriteButton.setOnClickListener(buttonListener);
        shareButton.setOnClickListener(buttonListener);
        statusText.setOnClickListener(buttonListener);
        contentType = scanInfo.getArContentType();
        // Defaults to false, which selects the non-mission paths in onKeyUp and resetTopButtons.
        launchedFromMission = b.getBoolean("ARG_KEY_AR_CALL_BY_MISSION", false);
        overlayLayout.findViewById(R.id.dimmed_background).setOnClickListener(new DismissClickListener(this, 17));
        // Defaults to true, so the intro opens on first use through a simulated click on the intro
        // button. The "don't show" box is set to the opposite of the preference, and onKeyUp
        // writes it back inverted.
        boolean isShowIntro = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("key_show_intro_ar_scan", true);
        if(isShowIntro)
        {
            introButton.callOnClick();
        }
        ((CheckBox)rootView.findViewById(R.id.dont_show)).setChecked(!isShowIntro);
        return rootView;
    }

    public final SimpleArFragmentClickListener buttonListener = new SimpleArFragmentClickListener(this);
    public final CheckChangeHandler checkChangeHandler = new CheckChangeHandler(this, 5);

    /**
     * Is called after every load step; the task (kind 2) runs only when both flags are set and
     * every entry in scanInfos is counted. For example, with 2 entries, 2 counted and both flags
     * true, it runs. runOnUiThread runs it at once when already on the UI thread, and otherwise
     * posts it. The activity check skips it once the fragment is detached.
     */
    public final void checkAllLoaded()
    {
        if(contentReady && wtcReady && loadedContentCount == scanInfos.size() && getActivity() != null)
        {
            getActivity().runOnUiThread(new SimpleArFragmentTask(this,2));
        }
    }

    @Override
    public final void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // Must be set before the loop below and before showArContent, both of which build cached
        // file paths from it.
        cacheDirPath = getContext().getFilesDir().getPath();

        final Bundle extras = getArguments();
        final SampleData sampleData = (SampleData)extras.getSerializable( "sampleData" );

        if ( sampleData == null ) {
            throw new IllegalStateException( this.getClass().getSimpleName() + " can not be created without valid SampleData as intent extra for key sampleData." );
        }

        String path = sampleData.getPath();

        /* First create Evvivo SDK configuration object. */
        final ArchitectStartupConfiguration architectStartupConfiguration = new ArchitectStartupConfiguration();
        architectStartupConfiguration.setLicenseKey( getString( R.string.app_evvivo_key ) );

        /* Set the required camera position. */
        architectStartupConfiguration.setCameraPosition(sampleData.getCameraPosition() );

        /* Set the desired camera resolution. */
        architectStartupConfiguration.setCameraResolution( sampleData.getCameraResolution( ) );

        /* Set the required camera focus mode. */
        architectStartupConfiguration.setCameraFocusMode( sampleData.getCameraFocusMode() );

        /* Set whether camera2 should be enabled. */
        architectStartupConfiguration.setCamera2Enabled(sampleData.isCamera2Enabled());

        /* Set the required feature for this architectView instance. */
        architectStartupConfiguration.setFeatures( sampleData.getArFeatures() );

        // onPostCreate comes after onCreate and before load. A failed load only shows a toast; the
        // downloads below still start.
        architectView.onCreate( architectStartupConfiguration );
        architectView.onPostCreate();
        try {
            architectView.load("evvivo_models/" + path);
        } catch ( IOException ex ) {
            Toast.makeText(getContext(),getString(R.string.can_not_ar),Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        // Task kind 1 runs on its own thread, off the UI thread.
        new Thread(new SimpleArFragmentTask(this,1)).start();


        // Text entries and files already cached count as loaded at once; other entries load in the
        // background, with DownloadCallback given the target file. An entry with no path counts
        // as loaded and is not fetched.
        for ( int i = 0; i < scanInfos.size(); i++)
        {
            ArScanInfo scanInfo = scanInfos.get(i);
            String type = scanInfo.getArContentType();
            String[] parts = null;

            // A null or empty content path leaves parts null, so the entry is counted as loaded
            // without a file.
            if(scanInfo.getArContentPath() != null && scanInfo.getArContentPath().length() > 0)
            {
                parts = scanInfo.getArContentPath().split( "/" );
            }

            if ( parts == null ) {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                stacks[2].getMethodName();
                scanInfo.getArContentPath();
                loadedContentCount++;
                checkAllLoaded();
                continue;
            }
            // The last path segment names the cached file, for example "media/ar/model.glb" gives
            // "model.glb". Entries whose paths end in the same name share one cached file.
            String fileName = parts[ parts.length - 1 ];
            File arFile = new File( cacheDirPath, fileName );
            // Text entries are never fetched. Other entries are fetched only when no file of that
            // name exists, so an existing file is reused as is.
            if ( !type.equals( "text" ) && ! arFile.exists() ) {
                File arDir = new File( cacheDirPath );
                if ( !arDir.exists() ) {
                    arDir.mkdir();
                }
                // Reuses path, which was already used for the world load above.
                path = scanInfo.getArContentPath();
                // This entry is not counted here; its count has to arrive through the callback
                // before checkAllLoaded can pass.
                DeviceTools.getInstance().runInBackground( getContext(), path, fileName,
                        new DownloadCallback(this ,arFile, 6 ));
            } else {
                String totally = arFile.getPath();
                loadedContentCount++;
                checkAllLoaded();
            }
        }

        // The collection is always cached under the fixed name myWtc.wtc. The trimmed last segment
        // of the remote path is compared with the KEY_WTC_FILE_TIME preference to detect a new
        // one: if wtcPath ends in "targets_b.wtc" and the preference holds "targets_a.wtc", the
        // file is fetched again.
        File wtcFile = new File( getContext().getFilesDir(), "myWtc.wtc");
        String[] parts = wtcPath.split( "/" );
        String fileName = parts[ parts.length - 1 ].trim();
        boolean newWtcFile = false;
        boolean wtcExists = wtcFile.exists();
        String totalWtc = wtcFile.getPath();
        if ( wtcExists ) {
            // Without an activity the method returns here, so wtcReady is not set on this path.
            if (getActivity() == null) {
                d_2.f().q(getActivity(), R.string.system_error, R.string.sdk_updgrade_error);
                return ;
            }

            String time = MultiTypeCallback.getInstance().getStringPreference(getActivity(),"KEY_WTC_FILE_TIME");
            if(time == null || !time.equals(fileName))
            {
                newWtcFile = true;
            }
        } else {
            newWtcFile = true;
        }
        if ( newWtcFile ) {
            // Fetches into myWtc.wtc in the background; wtcReady is not set on this path.
            DeviceTools.getInstance().runInBackground(getContext(), wtcPath, "myWtc.wtc",
                    new x_2(this, wtcFile, fileName, 25, false));

        } else {
            totalWtc = wtcFile.getPath();
            // World.init then receives the local file path instead of the remote one.
            wtcPath = totalWtc ;
            wtcReady = true;
            checkAllLoaded();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        architectView.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        architectView.onPause();
    }

    public final void animateBottomPanel(boolean shouldShow)
    {
        // When hidden, the panel's top edge sits at the bottom of the screen; when shown, it moves
        // to the anchor view's current y.
        float targetY = screenHeight;
        if(shouldShow)
        {
            targetY = rootView.findViewById(R.id.bottom_panel_anchor).getY();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(bottomPanel, "y", targetY);
        animation.addListener(new FragmentAnimatorListener(this, shouldShow, 0));
        animation.start();
        // Set when the animation starts, not when it ends, so a back press during the animation
        // already sees the new state.
        bottomPanelShown = shouldShow;
    }

    public final void animateCardPanel(boolean shouldShow)
    {
        // When hidden, the card sits exactly its own height above the top edge. When shown, it
        // sits 4 dp below the card anchor, with its text taken from the current scan entry.
        float targetY =-(infoCard.getHeight());
        if(shouldShow)
        {
            targetY = rootView.findViewById(R.id.card_anchor).getY()+DeviceTools.getInstance().dpToPx(getContext(),4.0f);
            infoText.setText(scanInfo.getAr_interactive_text());
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(infoCard, "y", targetY);
        animation.addListener(new FragmentAnimatorListener(this, shouldShow, 1));
        animation.start();
        cardShown = shouldShow;
    }
    public boolean bottomPanelShown = false;
    public boolean cardShown = false;

    @Override
    public final void onDestroy()
    {
        // Releases the shutter sound and clears the view's cache before destroying the view.
        super.onDestroy();
        if (shutterSound != null) {
            shutterSound.release();
        }

        architectView.clearCache();
        architectView.onDestroy();
    }

    public final void showArContent() {
        // The overlay controls are reset unless both the previous and the new content are
        // 3d_model, so they stay set only when switching from one model to another.
        if(!contentType.equals("3d_model"))
        {
            resetOverlayListeners();
        } else {
            if(!scanInfo.getArContentType().equals("3d_model"))
            {
                resetOverlayListeners();
            }
        }
        contentType = scanInfo.getArContentType();

        String[] parts = null;

        if(scanInfo.getArContentPath() != null && scanInfo.getArContentPath().length() > 0)
        {
            parts = scanInfo.getArContentPath().split( "/" );
        }

        // An entry with no content path returns before World.init, so the world gets no call for
        // it.
        if ( parts == null ) {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            stacks[2].getMethodName();
            scanInfo.getArContentPath();
            return;
        }
        // Derives the same file name as onActivityCreated, so it finds the copy cached there.
        String fileName = parts[ parts.length - 1 ];
        File arFile = new File( cacheDirPath, fileName );
        if ( !contentType.equals( "text" ) ) {
            contentUrl = arFile.getPath();
        } else {
            contentUrl = scanInfo.getArContentPath();
        }
        String ext = scanInfo.getAr_characteristic2();

        // Everything before the first dot is the evolution name: "pattern.wtc" gives "pattern",
        // and a name without a dot is used whole.
        String[] extNames = ext.split("\\.");
        String evolutionName = extNames[0];
        // Every string is passed through jsString because it is placed inside a single-quoted
        // JavaScript literal. launchedFromMission is sent as the text true or false.
        architectView.callJavascript(("World.init('" + jsString(wtcPath) + "','" + jsString(evolutionName) + "','" + launchedFromMission + "')"));
        scanInfo.getArImagePath();
        if(contentType != null)
        {
            // A type outside these four cases gets only the World.init call.
            switch (contentType)
            {
                case "3d_model":
                {
                    String size = scanInfo.getArModleSize();
                    architectView.callJavascript(("World.callback3DModel('" + jsString(contentUrl) + "','" + jsString(size) + "');"));
                    break;
                }
                case "image":
                {
                    architectView.callJavascript(("World.callbackImage('" + jsString(contentUrl) + "');"));
                    break;
                }
                case "text":
                {
                    architectView.callJavascript(("World.callbackText('" + jsString(contentUrl) + "');"));
                    break;
                }
                case "video":
                {
                    architectView.callJavascript(("World.callbackVideo('" + jsString(contentUrl) + "');"));
                    break;
                }
            }
        }
    }

    private static String jsString(String value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029)
                    {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    // The AR world's bridge events (DeferredTask kind 21) reach the fragment's views under these
    // names: the mission button is the action button, the pattern hints are the filter and tool
    // buttons, the tool toggles and buttons are the overlay's toggles and buttons.
    public final boolean getMissionEnabled() {
        return launchedFromMission;
    }

    public final MaterialButton getMissionButton() {
        return actionButton;
    }

    public final SimpleArFragmentClickListener getClickListener() {
        return buttonListener;
    }

    public final ArScanInfo getCurrentScanInfo() {
        return scanInfo;
    }

    /**
     * The next showArContent and card reveal read the entry set here.
     */
    public final void setCurrentScanInfo(ArScanInfo info) {
        scanInfo = info;
    }

    public final ImageView getPatternHint1() {
        return filterButtonOne;
    }

    public final ImageView getPatternHint2() {
        return toolButtonOne;
    }

    public final ImageView getPatternHint3() {
        return toolButtonTwo;
    }

    public final ImageView getPatternHint4() {
        return toolButtonThree;
    }

    public final ImageView getPatternHint5() {
        return toolButtonFour;
    }

    public final ToggleButton getFirstToggle() {
        return modeToggle;
    }

    public final ToggleButton getSecondToggle() {
        return guideToggle;
    }

    public final CheckChangeHandler getCheckedChangeListener() {
        return checkChangeHandler;
    }

    public final ImageView getFirstToolButton() {
        return leftButton;
    }

    public final ImageView getSecondToolButton() {
        return permissionRetryButton;
    }

    public final ImageView getThirdToolButton() {
        return rightButton;
    }

    /** The interactive link of the recognised pattern: its status text opens it (SimpleArFragmentClickListener). */
    public final void showActionButton(boolean show) {
        // GONE also removes the status text from layout, so surrounding views can take its space.
        statusText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the pattern buttons as the world asks what to scan. */
    public final void showPatternHint() {
        // Sets the same alphas as resetTopButtons, with the filter button dimmed to 0.65 and the
        // four tool buttons fully opaque, but leaves the close button, card and action button as
        // they are.
        filterButtonOne.setAlpha(0.65f);
        toolButtonOne.setAlpha(1.0f);
        toolButtonTwo.setAlpha(1.0f);
        toolButtonThree.setAlpha(1.0f);
        toolButtonFour.setAlpha(1.0f);
    }

    public final void showPatternSelector(boolean show) {
        animateBottomPanel(show);
    }

    /**
     * Views at alpha 0 still receive touches, so the close button and the mission action button
     * lose their click listeners as they are hidden.
     */
    public final void resetTopButtons()
    {

        filterButtonOne.setAlpha(0.65f);
        toolButtonOne.setAlpha(1.0f);
        toolButtonTwo.setAlpha(1.0f);
        toolButtonThree.setAlpha(1.0f);
        toolButtonFour.setAlpha(1.0f);
        closeButton.setAlpha(0f);
        closeButton.setOnClickListener(null);
        animateCardPanel(false);
        if(launchedFromMission)
        {
            // onKeyUp reads this alpha: any value other than 1 sends the back press to the mission
            // fragment instead of showing its marketing.
            actionButton.setAlpha(0f);
            actionButton.setOnClickListener(null);
        }
    }

    /**
     * Clears listeners as well as alpha, because fully transparent toggles and buttons would still
     * react to taps.
     */
    public final void resetOverlayListeners()
    {
        modeToggle.setOnCheckedChangeListener(null);
        guideToggle.setOnCheckedChangeListener(null);
        leftButton.setOnClickListener(null);
        permissionRetryButton.setOnClickListener(null);
        rightButton.setOnClickListener(null);
        modeToggle.setAlpha(0f);
        guideToggle.setAlpha(0f);
        leftButton.setAlpha(0f);
        permissionRetryButton.setAlpha(0f);
        rightButton.setAlpha(0f);
    }

    @Override
    public final boolean onKeyUp( int keyCode, KeyEvent event ) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            if(introShowing)
            {
                introButton.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.GONE);
                titleText.setText("AR");
                introShowing = false;
                CheckBox dontShow = overlayLayout.findViewById(R.id.dont_show);
                // Stores the inverse of the checkbox, so a checked "don't show" box stops the
                // intro from opening on later visits.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("key_show_intro_ar_scan", !dontShow.isChecked()).apply();
                return true;
            }
            if(launchedFromMission)
            {
                if(actionButton.getAlpha() != 1f)
                {
                    SimpleArFragment.missionFragment.backPressed = true;
                    SimpleArFragment.missionFragment.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                } else {
                    missionFragment.showCurrentMarketing();
                }
            } else {
                if(bottomPanelShown)
                {
                   animateBottomPanel(false);
                   return true;
                }
                if (exitCallback != null)
                    exitCallback.onFinished();
            }
            {
                architectView.clearCache();
            }

            architectView.callJavascript("World.releaseAll();");

            getActivity().getSupportFragmentManager().popBackStack();

        }
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // -1 is PackageManager.PERMISSION_DENIED, and one denied permission fails the whole
        // request. An empty permissions array counts as granted.
        boolean permissionGranted = true;
        for(int i = 0; i < permissions.length; i++)
        {
            if ( grantResults[i] == -1 )
            {
                permissionGranted = false;
                break;
            }
        }

        // Only request code 13 with every permission granted retries, by simulating a click on the
        // permission retry button.
        if ( requestCode == 13 && permissionGranted ) {
            permissionRetryButton.callOnClick();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
