package com.dallavel.nmns.evvivo_ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.ArScanInfo;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.multi_navi.ArGuideListFragment;
import com.dallavel.nmns.multi_navi.ExhibitViewHolder;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.dallavel.nmns.view.FinishedCallback;
import com.dallavel.nmns.evvivo_ar.util.SampleCategory;
import com.dallavel.nmns.evvivo_ar.util.SampleData;
import com.evvivo.architect.ArchitectView;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The AR guides: the AR SDK starts with the sample's configuration, answers the world's bridge calls and saves a screen capture. */
@RunWith(AppTestRunner.class)
public class ArGuidesTest {

    private final MuseumServiceStub stub = new MuseumServiceStub();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = stub.start();
        System.setProperty(ServiceAddress.SETTING, base);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        setPatterns();
    }

    /** The AR patterns as the service gives them (get_ar_pattern): one text pattern of the branch, and the recognition file. */
    private void setPatterns() {
        String park = MuseumDataManager.getInstance().currentKey;
        MuseumDataManager.getInstance().arScanInfoFeedback = new Gson().fromJson("{\"result\":true,\"wtc\":\"" + base
                + "/wtc/guide_20240101.wtc\",\"data\":[{\"ar_id\":\"ar1\",\"c_id\":\"" + park + "\",\"ar_content_type\":\"text\","
                + "\"ar_content_path\":\"Dinosaur eggs\",\"ar_image_path\":\"" + base + "/img/ar1.png\",\"ar_model_size\":\"1\","
                + "\"ar_characteristic2\":\"ar1.png\",\"ar_interactive_text\":\"Eggs\",\"ar_interactive_url\":\"" + base + "/eggs\"}]}", ArScanInfoFeedback.class);
    }

    @After
    public void tearDown() {
        MuseumDataManager.getInstance().arScanInfoFeedback = null;
        MuseumDataManager.getInstance().arGuidersByCid = null;
        SimpleArFragment.exitCallback = null;
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waits.waitFor(condition, 15000);
    }

    private static SampleData sample(int category, int index) {
        List<SampleCategory> categories = MuseumDataManager.getInstance().loadSampleCategories(RuntimeEnvironment.getApplication());
        return categories.get(category).getSamples().get(index);
    }

    private static boolean called(ArchitectView view, String prefix) {
        return view.getJavascriptCalls().stream().anyMatch(c -> c.startsWith(prefix));
    }

    private static int windowY(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static File[] captures() {
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("screenCapture_"));
        return files == null ? new File[0] : files;
    }

    /** Starts the app with its dialogs dismissed, once it has the AR patterns from the service. */
    private static ActivityController<MainTabActivity> startWithPatterns() throws Exception {
        MuseumDataManager.getInstance().arScanInfoFeedback = null;
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        waitFor(() -> MuseumDataManager.getInstance().arScanInfoFeedback != null);
        return controller;
    }

    /** The home page's AR quick button lists the museum's AR guides from the service; the row opens its guide. */
    private static ArGuiderFragment openGuide(MainTabActivity activity, int row) throws Exception {
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> home.binding.slot2Container.getVisibility() == View.VISIBLE);
        home.binding.slot2Container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArGuideListFragment list = (ArGuideListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        waitFor(() -> Boolean.FALSE.equals(list.binding.loading) && list.binding.recyclerView.getChildCount() > row);
        ((ExhibitViewHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(row)).binding.divider.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArGuiderFragment guider = (ArGuiderFragment) activity.getSupportFragmentManager().findFragmentByTag("ArGuiderFragment");
        assertNotNull(guider);
        // The world is started once the patterns' contents and the recognition file are in, and again
        // once the pattern's picture is in (ArGuiderRunnable 2), which resets the tool buttons.
        waitFor(() -> guider.wtcReady && guider.contentReady
                && guider.architectView.getJavascriptCalls().stream().filter(c -> c.startsWith("World.init(")).count() > 1);
        // A guide that starts shows no error.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return guider;
    }

    @Test
    public void eachArGuideOpensFromTheGuideListAndRunsItsWorld() throws Exception {
        MuseumDataManager.getInstance().arScanInfoFeedback = null;
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        // The start asks for the AR patterns and the address of their recognition file.
        waitFor(() -> MuseumDataManager.getInstance().arScanInfoFeedback != null);
        ArGuiderFragment guider = openGuide(activity, 0);
        ArchitectView view = guider.architectView;
        SampleData sample = sample(1, 0);
        assertEquals(sample.getArFeatures(), view.getStartupConfiguration().getFeatures());
        assertEquals("evvivo_models/ar_guide", view.getWorldUrl());
        assertEquals(2, guider.getScanInfos().size());
        assertTrue(called(view, "World.callbackText('Dinosaur eggs')"));
        // The intro's close row lies in the window, the info card above it, over nothing.
        int height = activity.getWindow().getDecorView().getHeight();
        assertTrue(windowY(guider.introLayout) + guider.introLayout.getHeight() <= height);
        assertTrue(windowY(guider.infoCard) + guider.infoCard.getHeight() <= 0);

        view.sendJSONObject(new JSONObject().put("action", "showToolButtons"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, guider.modeButtonB.getAlpha(), 0f);
        assertEquals(255, guider.modeButtonB.getImageAlpha());
        // The world names the pattern it recognised (its file's stem): the guide offers the pattern's link.
        assertEquals(View.GONE, guider.hintText.getVisibility());
        view.sendJSONObject(new JSONObject().put("action", "showActionBtn").put("targetId", "ar1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guider.hintText.getVisibility());
        Taps.tap(guider.hintText);
        assertEquals("https://api.guide-service.example/eggs", shadowOf(activity).getNextStartedActivity().getDataString());

        // The tool buttons take their taps beside the open pattern panel.
        int before = captures().length;
        Taps.tap(guider.modeButtonB);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, captures().length);
        // The pattern panel's close moves the panel below the window; help brings it back to its pocket at the window's foot, under the AR view.
        Taps.tap(guider.infoButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(windowY(guider.infoPanel) >= height);
        Taps.tap(guider.helpImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(height, windowY(guider.infoPanel) + guider.infoPanel.getHeight());
        assertTrue(windowY(guider.infoPanel) >= windowY(view) + view.getHeight());
        assertTrue(guider.patternList.getHeight() > 0);

        // Back on the list, the sky guide opens with its own pattern.
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        ArGuiderFragment sky = openGuide(activity, 1);
        assertEquals("ar3", sky.getScanInfos().get(0).getArId());
        assertTrue(called(sky.architectView, "World.callbackText('The Big Dipper points to the North Star')"));
    }

    /** A pattern the service gives no content path for holds its guide back no longer: the guide's world starts. */
    @Test
    public void aGuideWithAPatternWithoutContentRunsItsWorld() throws Exception {
        MainTabActivity activity = startWithPatterns().get();
        // The dinosaur guide's second pattern (ar2, a picture) comes without its content path.
        MuseumDataManager.getInstance().arScanInfoFeedback.getData()[1].setArContentPath("");
        ArGuiderFragment guider = openGuide(activity, 0);
        assertTrue(called(guider.architectView, "World.callbackText('Dinosaur eggs')"));
    }

    /** A pattern whose picture the service does not have holds its guide back no longer: the guide's world starts. */
    @Test
    public void aGuideWhosePatternsPictureIsMissingRunsItsWorld() throws Exception {
        MainTabActivity activity = startWithPatterns().get();
        // The dinosaur guide's first pattern (ar1) names a picture that the service answers with 404.
        MuseumDataManager.getInstance().arScanInfoFeedback.getData()[0].setArImagePath(base + "/ar_models/ar1.png");
        ArGuiderFragment guider = openGuide(activity, 0);
        assertTrue(called(guider.architectView, "World.callbackText('Dinosaur eggs')"));
    }

    /** The AR page of a map point, whose pattern's picture the service does not have, starts its world with the pattern's text. */
    @Test
    public void theArPageWhosePatternsPictureIsMissingRunsItsWorld() throws Exception {
        MainTabActivity activity = startWithPatterns().get();
        MuseumDataManager.getInstance().arScanInfoFeedback.getData()[0].setArImagePath(base + "/ar_models/ar1.png");
        // Opened as the located map's AR button opens it (DelayedTask): the first sample, the point's pattern ids.
        Bundle bundle = new Bundle();
        bundle.putSerializable("sampleData", sample(0, 0));
        bundle.putStringArray("ar ids", new String[]{"ar1"});
        activity.addFragment(SimpleArFragment.newInstance(bundle, (FinishedCallback) () -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        SimpleArFragment ar = (SimpleArFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleArFragment");
        assertNotNull(ar);
        waitFor(() -> called(ar.architectView, "World.callbackText('Dinosaur eggs')"));
    }

    /** The service lists a guide of the whole museum (of no branch) first: the guide's own list still holds the branch's two guides. */
    @Test
    public void theGuidesListKeepsTheBranchsGuidesAfterAGuideOfNoBranch() throws Exception {
        Path data = MuseumServiceStub.copyOfTheData();
        String guides = new String(Files.readAllBytes(data.resolve("ar_guider.json")), StandardCharsets.UTF_8);
        Files.write(data.resolve("ar_guider.json"), guides.replaceFirst("\\[", "[\n  {\"ag_id\": 4, \"title\": \"博物館 AR 導覽\", "
                + "\"title_en\": \"Museum AR guide\", \"ar_patterns\": [{\"ar_id\": \"ar3\"}]},").getBytes(StandardCharsets.UTF_8));
        MuseumServiceStub withMuseumGuide = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, withMuseumGuide.start());
        try {
            MainTabActivity activity = startWithPatterns().get();
            // Row 1 is the dinosaur guide, the branch's first.
            ArGuiderFragment guider = openGuide(activity, 1);
            assertEquals(2, guider.listRecycler.getAdapter().getItemCount());
        } finally {
            withMuseumGuide.stop();
        }
    }

    @Test
    public void aGuideTappedBeforeThePatternsAreInOpensOnceTheyArrive() throws Exception {
        ActivityController<MainTabActivity> controller = startWithPatterns();
        MainTabActivity activity = controller.get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> home.binding.slot2Container.getVisibility() == View.VISIBLE);
        home.binding.slot2Container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArGuideListFragment list = (ArGuideListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        waitFor(() -> Boolean.FALSE.equals(list.binding.loading) && list.binding.recyclerView.getChildCount() > 0);
        // The patterns are not in (the start's request failed): the tap asks for them, and the guide opens once they arrive.
        MuseumDataManager.getInstance().arScanInfoFeedback = null;
        ((ExhibitViewHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(0)).binding.divider.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ArGuiderFragment") != null);
        assertEquals(Boolean.FALSE, list.binding.loading);
        controller.pause().stop().destroy();
    }

    @Test
    public void theArActivityStartsWithItsSamplesConfiguration() throws Exception {
        SampleData sample = sample(1, 0);
        ArScanInfo pattern = MuseumDataManager.getInstance().arScanInfoFeedback.getData()[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sample.getActivityClass())
                .putExtra("sampleData", sample).putExtra("arInfoData", pattern);
        // The window is laid out before the screen resumes and fetches its marker icon.
        ActivityController<?> controller = Robolectric.buildActivity(sample.getActivityClass(), intent)
                .create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleArActivity activity = (SimpleArActivity) controller.resume().get();
        ArchitectView view = activity.architectView;
        assertEquals(sample.getArFeatures(), view.getStartupConfiguration().getFeatures());
        assertEquals(sample.getCameraResolution(), view.getStartupConfiguration().getCameraResolution());
        // The marker icon and the recognition file come in, then the world starts with the text.
        waitFor(() -> called(view, "World.callbackText("));
        assertTrue(called(view, "World.init('" + activity.wtcPath + "','ar1','false')"));

        view.sendJSONObject(new JSONObject().put("action", "showToolButtons"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, activity.cornerIcon.getAlpha(), 0f);
        int before = captures().length;
        activity.cornerIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, captures().length);
    }

    /** The AR activity whose marker icon the service does not have starts its world without the icon. */
    @Test
    public void theArActivityWhoseMarkerIconIsMissingStartsItsWorld() throws Exception {
        SampleData sample = sample(1, 0);
        ArScanInfo pattern = MuseumDataManager.getInstance().arScanInfoFeedback.getData()[0];
        pattern.setArImagePath(base + "/ar_models/ar1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sample.getActivityClass())
                .putExtra("sampleData", sample).putExtra("arInfoData", pattern);
        ActivityController<?> controller = Robolectric.buildActivity(sample.getActivityClass(), intent)
                .create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleArActivity activity = (SimpleArActivity) controller.resume().get();
        waitFor(() -> called(activity.architectView, "World.callbackText('Dinosaur eggs')"));
        assertTrue(called(activity.architectView, "World.init('" + activity.wtcPath + "','ar1','false')"));
    }

    @Test
    public void theGeoArActivityHandsTheWorldTheVisitorsPosition() throws Exception {
        SampleData sample = sample(0, 0);
        assertEquals(SimpleGeoArActivity.class, sample.getActivityClass());
        ArScanInfo pattern = MuseumDataManager.getInstance().arScanInfoFeedback.getData()[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sample.getActivityClass())
                .putExtra("sampleData", sample).putExtra("arInfoData", pattern);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SimpleGeoArActivity activity = (SimpleGeoArActivity) Robolectric.buildActivity(sample.getActivityClass(), intent).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.04);
        here.setLongitude(121.51);
        here.setAccuracy(8f);
        shadowOf(manager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        double[] location = activity.architectView.getLocation();
        assertEquals(25.04, location[0], 1e-9);
        assertEquals(8.0, location[3], 1e-6);
    }
}
