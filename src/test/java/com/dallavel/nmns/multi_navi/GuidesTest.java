package com.dallavel.nmns.multi_navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.located_navi.ARNavActivity3;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.android.gms.maps.MapStandIn;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Taps;

import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
public class GuidesTest {

    private MuseumServiceStub stub;

    private MainTabActivity started;

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
        // The guide maps left open stay on the one event bus of the test run: they leave it, as
        // they do once closed.
        if (started != null) {
            for (Fragment fragment : started.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(fragment)) {
                    EventBus.getDefault().unregister(fragment);
                }
            }
        }
    }

    private org.robolectric.android.controller.ActivityController<MainTabActivity> controller;

    private MainTabActivity start() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        started = controller.get();
        return started;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 30000);
    }

    private void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The clock moves as the time waited, so retries posted with a delay run, as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app at a later start, with the museum service stand-in: the start loads the current museum's guides. */
    private MainTabActivity startWithGuides(BooleanSupplier loaded) throws Exception {
        return startWithGuides(loaded, new MuseumServiceStub());
    }

    private MainTabActivity startWithGuides(BooleanSupplier loaded, MuseumServiceStub service) throws Exception {
        stub = service;
        System.setProperty(ServiceAddress.SETTING, stub.start());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_show_intro_voice_guide", false).commit();
        // What an earlier test left in the one data manager of the run is not this start's load. Empty maps, not
        // none: a getter that finds none makes one on the test thread, over the one the misc thread just filled.
        MuseumDataManager data = MuseumDataManager.getInstance();
        data.themeGuidesByKey = new java.util.HashMap<>();
        data.timeGuidesByKey = new java.util.HashMap<>();
        data.customGuideCategoriesByKey = new java.util.HashMap<>();
        data.voiceGuidesByKey = new java.util.HashMap<>();
        data.eventList.clear();
        ExhibitListFeedback.exhibitMap.clear();
        MainTabActivity activity = start();
        waitFor(() -> !ExhibitListFeedback.exhibitMap.isEmpty());
        // The guide answers are kept off the main thread: the test waits for all of them before it opens the guides.
        waitFor(() -> loaded.getAsBoolean() && MuseumDataManager.getInstance().getThemeGuides() != null
                && MuseumDataManager.getInstance().getTimeGuides() != null);
        return activity;
    }

    private static MultiNaviFragment openMenu(MainTabActivity activity) {
        activity.selectTab("tab_name_multi_navigation");
        shadowOf(Looper.getMainLooper()).idle();
        return (MultiNaviFragment) activity.tabHost.getTabFragment("tab_name_multi_navigation");
    }

    private static Fragment top(MainTabActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A tap on the map just above the marker's foot. */
    private static void tap(MapStandIn map, Marker marker) {
        android.graphics.Point at = map.toScreen(marker.getPosition());
        tap(map, at.x, at.y - 2);
    }

    /** A touch on the map's surface at x, y. */
    private static void tap(MapStandIn map, int x, int y) {
        long now = android.os.SystemClock.uptimeMillis();
        map.view().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.view().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map's marker of an exhibit, among the visitor's own. */
    private static Marker exhibitMarker(MapStandIn map, String title) {
        return map.markers().stream().filter(m -> title.equals(m.getTitle())).findFirst().orElse(null);
    }

    /** The row of the guide map's floor list that shows a floor's name. */
    private static View floorRow(ModelGuideMapFragment map, String name) {
        for (int i = 0; i < map.floorSelector.getChildCount(); i++) {
            if (name.equals(((TextView) map.floorSelector.getChildAt(i)).getText().toString())) {
                return map.floorSelector.getChildAt(i);
            }
        }
        throw new AssertionError("no floor " + name);
    }

    private static void back(MainTabActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The exhibit dialog a row opens; the service answers once the dialog is laid out, as on a
     * device, and the exhibit's picture shows in the picture view of the given id.
     */
    private Dialog exhibitDialog(MainTabActivity activity, View row, int picture) throws Exception {
        Dialog[] dialog = new Dialog[1];
        answerOnceLaidOut(activity, () -> {
            row.performClick();
            dialog[0] = ShadowDialog.getLatestDialog();
        }, () -> dialog[0].findViewById(picture));
        waitFor(() -> ((ImageView) dialog[0].findViewById(picture)).getDrawable() != null);
        return dialog[0];
    }

    /** Opens a screen with the misc thread held until the picture view the screen shows is laid out, as a device's slower service answers. */
    private void answerOnceLaidOut(MainTabActivity activity, Runnable open, java.util.function.Supplier<View> picture) throws Exception {
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        activity.postToMiscThread(() -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        open.run();
        waitFor(() -> picture.get().getWidth() > 0);
        answer.countDown();
    }

    @Test
    public void theMenuOpensEachGuide() {
        MainTabActivity activity = start();
        MultiNaviFragment menu = openMenu(activity);
        // The app bar names the tab switched to.
        assertEquals("Tours", activity.toolbar.getTitle().toString());

        menu.firstButton.performClick();
        assertTrue(top(activity) instanceof ThemeNaviFragment);
        back(activity);
        menu.secondButton.performClick();
        assertTrue(top(activity) instanceof TimeSettingNaviFragment);
        back(activity);
        menu.thirdButton.performClick();
        assertTrue(top(activity) instanceof CustomGuideFragment);
    }

    @Test
    public void aThemeFromTheServiceShowsItsExhibitsAndAnExhibitsDetail() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getThemeGuides() != null);
        openMenu(activity).firstButton.performClick();
        RecyclerView themes = top(activity).getView().findViewById(R.id.rv);
        assertEquals(2, themes.getAdapter().getItemCount());

        row(themes, 1).performClick();
        ThemeDetailFragment detail = (ThemeDetailFragment) top(activity);
        assertEquals("Space Walk", ((TextView) detail.view.findViewById(R.id.title)).getText().toString());
        assertEquals("Dinosaur Hall,Space Theater", ((TextView) detail.view.findViewById(R.id.tv_bt_info_content)).getText().toString());
        RecyclerView exhibits = detail.view.findViewById(R.id.list_theme_activities);
        assertEquals(2, exhibits.getAdapter().getItemCount());

        Dialog dialog = exhibitDialog(activity, row(exhibits, 1), R.id.image);
        assertEquals(detail.guide.getGuideResult().getEs()[1].getTitle(),
                ((TextView) dialog.findViewById(R.id.exhibit_title)).getText().toString());
        // The exhibit page's map button has nothing to do in the dialog, which does not show it.
        assertEquals(View.GONE, dialog.findViewById(R.id.exhibitDetailActionButton).getVisibility());
        // Nor the page's title bar, whose back and close the dialog does not bind.
        assertEquals(View.GONE, dialog.findViewById(R.id.hint_action_bar).getVisibility());
        // Its play button plays the exhibit's audio and pauses it again.
        ImageView play = dialog.findViewById(R.id.exhibitPlayButton);
        play.performClick();
        assertEquals(R.drawable.baseline_pause_circle_primary_24, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.group_audio_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        dialog.dismiss();

        // The theme's guide map opens on its first exhibit's floor (1F) with the marker of its
        // exhibit there; a tapped marker shows its exhibit's card. Its menu button lists them.
        detail.view.findViewById(R.id.theme_detail_close_button).performClick();
        ModelGuideMapFragment map = (ModelGuideMapFragment) top(activity);
        assertEquals(2, map.themeGuide.getGuideResult().getEs().length);
        waitFor(() -> map.googleMap != null);
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        waitFor(() -> shown.markers().size() == 1);
        assertEquals("1F", map.floorLabel.getText().toString());
        // The floor label opens the building's floors, top floor first; a floor picked there
        // shows that floor's plan, with the guide's 2F marker instead of its 1F one, and closes the list.
        map.floorLabel.performClick();
        assertEquals(View.VISIBLE, map.floorSelector.getVisibility());
        assertEquals("1F", ((TextView) map.floorSelector.getChildAt(map.floorSelector.getChildCount() - 1)).getText().toString());
        floorRow(map, "2F").performClick();
        waitFor(() -> shown.markers().size() == 1 && "Star Dome".equals(shown.markers().get(0).getTitle()));
        assertEquals("2F", map.floorLabel.getText().toString());
        assertEquals(MuseumDataManager.getInstance().getFloorPlanIdByNumber("2"), map.currentFloorId);
        assertEquals(View.GONE, map.floorSelector.getVisibility());
        // The pick stops the following (unlocked image); a drag on the map resets the button.
        assertEquals(R.drawable.unlock_ic, shadowOf(map.locateButton.getDrawable()).getCreatedFromResId());
        long now = android.os.SystemClock.uptimeMillis();
        shown.view().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shown.view().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, 100, 160, 0));
        shown.view().dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 100, 160, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.nmns_back_btn, shadowOf(map.locateButton.getDrawable()).getCreatedFromResId());
        map.floorLabel.performClick();
        floorRow(map, "1F").performClick();
        waitFor(() -> shown.markers().size() == 1 && "T. rex Skeleton".equals(shown.markers().get(0).getTitle()));
        assertEquals("1F", map.floorLabel.getText().toString());
        Marker last = shown.markers().get(0);
        tap(shown, last);
        assertEquals(View.VISIBLE, map.poiCard.getVisibility());
        assertEquals(last.getTitle(), map.poiNameText.getText().toString());
        map.menuButton.performClick();
        GuideMapPoiListFragment poiList = (GuideMapPoiListFragment) top(activity);
        assertEquals("Space Walk", ((TextView) poiList.rootView.findViewById(R.id.guideTitleTV)).getText().toString());
        assertEquals(2, ((RecyclerView) poiList.rootView.findViewById(R.id.poiList)).getAdapter().getItemCount());

        // A 2F exhibit chosen in the list while 1F shows closes it and is shown on the guide map
        // on its floor: its card, the floor's label, plan and marker, the camera on it.
        row((RecyclerView) poiList.rootView.findViewById(R.id.poiList), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) == map);
        waitFor(() -> shown.markers().size() == 1 && "Star Dome".equals(shown.markers().get(0).getTitle()));
        assertEquals("2F", map.floorLabel.getText().toString());
        assertEquals(MuseumDataManager.getInstance().getFloorPlanIdByNumber("2"), map.currentFloorId);
        assertEquals(View.VISIBLE, map.poiCard.getVisibility());
        assertEquals("Star Dome", map.poiNameText.getText().toString());
        waitFor(() -> shown.markers().get(0).getPosition().equals(map.googleMap.getCameraPosition().target));
    }

    @Test
    public void aThemeExhibitsDialogClosesAndItsNextOpensTheMapAtThatExhibit() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getThemeGuides() != null);
        openMenu(activity).firstButton.performClick();
        row(top(activity).getView().findViewById(R.id.rv), 0).performClick();
        RecyclerView exhibits = ((ThemeDetailFragment) top(activity)).view.findViewById(R.id.list_theme_activities);

        // The dialog shows none of the page's four language buttons, which it does not bind, above its own Play row.
        row(exhibits, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.exhibitChineseAudioButton, R.id.exhibitEnglishAudioButton, R.id.exhibitJapaneseAudioButton, R.id.exhibitTaiwaneseAudioButton}) {
            assertFalse(dialog.findViewById(id).isShown());
        }
        // The dialog's close button, tapped where it shows, closes it; the guide's page stays.
        Taps.tap(dialog.findViewById(R.id.btn_dialog_close));
        assertFalse(dialog.isShowing());
        assertTrue(top(activity) instanceof ThemeDetailFragment);

        // Opened again: no blank cover (the QR page's), the audio's length (a second); played out, Play plays it again from its start.
        row(exhibits, 1).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(again.findViewById(R.id.exhibitCoverImage).isShown());
        waitFor(() -> "0:01".equals(((TextView) again.findViewById(R.id.exhibitTotalDuration)).getText().toString()));
        ImageView play = again.findViewById(R.id.exhibitPlayButton);
        Taps.tap(play);
        waitFor(() -> R.drawable.group_audio_play == shadowOf(play.getDrawable()).getCreatedFromResId());
        java.util.List<org.robolectric.shadows.ShadowLooper> playback = new java.util.ArrayList<>();
        for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if ("ExoPlayer:Playback".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                playback.add(shadowOf(looper));
            }
        }
        playback.forEach(org.robolectric.shadows.ShadowLooper::pause);
        Taps.tap(play);
        assertEquals(R.drawable.baseline_pause_circle_primary_24, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("0:00", ((TextView) again.findViewById(R.id.exhibitCurrentDuration)).getText().toString());
        playback.forEach(org.robolectric.shadows.ShadowLooper::unPause);
        waitFor(() -> R.drawable.group_audio_play == shadowOf(play.getDrawable()).getCreatedFromResId());
        Taps.tap(again.findViewById(R.id.btn_dialog_close));

        // Next opens the guide map with the Triceratops, which has a POI of its own, selected.
        row(exhibits, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        ModelGuideMapFragment map = (ModelGuideMapFragment) top(activity);
        waitFor(() -> map.selectedPoi != null && "-1".equals(map.focusId));
        assertEquals("Triceratops Skull", map.poiNameText.getText().toString());
    }

    /** Tours, Theme guides, Dinosaur Tour, the Triceratops' dialog, Next: the theme guide map, its Chinese audio loaded. */
    private ModelGuideMapFragment openTriceratopsOnThemeMap() throws Exception {
        return openSecondExhibitOnThemeMap(0);
    }

    /** As openTriceratopsOnThemeMap, from the theme at a row (1: Space Walk, whose second exhibit is 2F's Star Dome). */
    private ModelGuideMapFragment openSecondExhibitOnThemeMap(int theme) throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getThemeGuides() != null);
        Taps.tap(openMenu(activity).firstButton);
        row(top(activity).getView().findViewById(R.id.rv), theme).performClick();
        row(((ThemeDetailFragment) top(activity)).view.findViewById(R.id.list_theme_activities), 1).performClick();
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_next));
        ModelGuideMapFragment map = (ModelGuideMapFragment) top(activity);
        // The Triceratops' Chinese audio, a second, is loaded: the panel shows its length.
        waitFor(() -> "0:01".equals(map.durationLabel.getText().toString()));
        return map;
    }

    @Test
    public void theThemeGuideMapsPlayButtonPlaysTheExhibitsAudioAndASecondTapPausesIt() throws Exception {
        ModelGuideMapFragment map = openTriceratopsOnThemeMap();
        shadowOf(map.chinesePlayer.getPlaybackLooper()).pause();
        Taps.tap(map.playButton);
        assertTrue(map.chinesePlayer.getPlayWhenReady());
        Taps.tap(map.playButton);
        assertFalse(map.chinesePlayer.getPlayWhenReady());
        // Japanese, which the Triceratops has no audio in, leaves the toggle on Play.
        Taps.tap(map.jpButton);
        assertEquals(R.drawable.ic_btn_audio_play, shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        shadowOf(map.chinesePlayer.getPlaybackLooper()).unPause();
    }

    @Test
    public void theThemeGuideMapsMapTapClosesTheExhibitAndAListRowTapShowsItsExhibit() throws Exception {
        ModelGuideMapFragment map = openTriceratopsOnThemeMap();
        shadowOf(map.chinesePlayer.getPlaybackLooper()).pause();
        Taps.tap(map.playButton);
        // A tap on the map's corner, away from the markers, closes the Triceratops' card, as on a collapsed sheet.
        tap(MapStandIn.maps().get(MapStandIn.maps().size() - 1), 10, 10);
        assertEquals(View.GONE, map.poiCard.getVisibility());
        // The language buttons, which read the chosen exhibit on each tap, go with its card, and its audio pauses.
        assertFalse(map.chButton.isShown());
        assertFalse(map.chinesePlayer.getPlayWhenReady());
        shadowOf(map.chinesePlayer.getPlaybackLooper()).unPause();
        // A tap on the list's first row shows that exhibit's card.
        Taps.tap(map.exhibitList.getLayoutManager().findViewByPosition(0));
        assertEquals(View.VISIBLE, map.poiCard.getVisibility());
        assertEquals(map.guideExhibits()[0].getTitle(), map.poiNameText.getText().toString());
        // Its exhibit, selected once the camera stops on it, brings them back.
        waitFor(() -> map.chButton.isShown());
    }

    @Test
    public void theThemeGuideMapsGoWarnsWithoutTheVisitorsPlaceAndThenShowsTheRouteToTheExhibit() throws Exception {
        ModelGuideMapFragment map = openTriceratopsOnThemeMap();
        View go = map.rootView.findViewById(R.id.guide_map_navigate);
        Taps.tap(go);
        assertEquals(map.getString(R.string.navi_not_ready_tip), ShadowToast.getTextOfLatestToast());
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15700, 120.66600, 1);
        waitFor(() -> map.userMarker != null);
        Taps.tap(go);
        waitFor(() -> map.currentRoute != null);
        // The route's panel shows, and Locate's second tap turns the map to the visitor's heading.
        assertTrue(map.navPanel.isShown());
        Taps.tap(map.locateButton);
        Taps.tap(map.locateButton);
        assertTrue(map.pendingRefresh);
        // The visitor's next step is followed along the route (MultiTaskRunnable2 1).
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15701, 120.66601, 1);
        waitFor(() -> map.lastCameraTarget != null);
        // Some 9 m before the exhibit along the route, the route panel's two texts tell so (MapTextResetTask 0).
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15740, 120.66595, 1);
        waitFor(() -> map.getString(R.string.guide_map_nav_waiting).equals(map.navActionView.getText().toString()));
        assertEquals(map.getString(R.string.guide_map_nav_waiting), map.distanceText.getText().toString());
        assertTrue(map.navActionView.isShown());
        // The panel's AR opens the AR navigation to the exhibit; closed, it leaves the visitor's positioning to the app.
        Taps.tap(map.rootView.findViewById(R.id.ar_navi_button));
        org.robolectric.android.controller.ActivityController<ARNavActivity3> ar =
                Robolectric.buildActivity(ARNavActivity3.class, shadowOf(map.getActivity()).getNextStartedActivity()).setup();
        assertEquals("103", ar.get().getEndPoiId());
        ar.pause().stop().destroy();
    }

    @Test
    public void theThemeGuideMapsRouteEndsAtTheExhibitWithItsPanelAndCard() throws Exception {
        ModelGuideMapFragment map = openTriceratopsOnThemeMap();
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15700, 120.66600, 1);
        waitFor(() -> map.userMarker != null);
        Taps.tap(map.rootView.findViewById(R.id.guide_map_navigate));
        waitFor(() -> map.currentRoute != null);
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15740, 120.66595, 1);
        waitFor(() -> map.getString(R.string.guide_map_nav_waiting).equals(map.navActionView.getText().toString()));
        // At the exhibit the route ends: "Navigation finished", and the route's panel and the exhibit's card go.
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15748, 120.66594, 1);
        waitFor(() -> !map.poiCard.isShown());
        assertFalse(map.navPanel.isShown());
        assertEquals(map.getString(R.string.navigationFinished),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A second route, to the list's first exhibit, starts without the last one's "near" in its panel.
        Taps.tap(map.exhibitList.getLayoutManager().findViewByPosition(0));
        waitFor(() -> map.selectedPoi != null);
        Taps.tap(map.rootView.findViewById(R.id.guide_map_navigate));
        waitFor(() -> map.currentRoute != null);
        assertEquals("", map.navActionView.getText().toString());
        assertEquals("", map.distanceText.getText().toString());
    }

    /** Native graphics: the texts measure as on a device, so the map over the exhibit's card is as short as there. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theThemeGuideMapsRouteShowsTheShownFloorsLineThenTheVisitorsAndCloseStopsTheVideo() throws Exception {
        ModelGuideMapFragment map = openSecondExhibitOnThemeMap(1);
        waitFor(() -> map.videoView.state == com.jaedongchicken.ytplayer.YoutubePlayerView.STATE.PLAYING);
        Positions.allowLocationAndFix((MainTabActivity) map.getActivity(), 24.15700, 120.66600, 1);
        waitFor(() -> map.userMarker != null);
        Taps.tap(map.rootView.findViewById(R.id.guide_map_navigate));
        waitFor(() -> map.currentRoute != null);
        // The map shows Star Dome's 2F: the route's 2F leg shows; the panel's text shows the visitor's 1F and its leg.
        assertTrue(map.routeLines.get("2").get(0).isVisible());
        assertFalse(map.routeLines.get("1").get(0).isVisible());
        Taps.tap(map.navActionView);
        assertEquals("1F", map.floorIndicator.getText().toString());
        assertTrue(map.routeLines.get("1").get(0).isVisible());
        // Another exhibit's card (the T. rex's marker) pauses Star Dome's video; so does Close, once its card plays it again.
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        waitFor(() -> exhibitMarker(shown, "T. rex Skeleton") != null);
        tap(shown, exhibitMarker(shown, "T. rex Skeleton"));
        assertEquals(com.jaedongchicken.ytplayer.YoutubePlayerView.STATE.PAUSED, map.videoView.state);
        Taps.tap(map.floorIndicator);
        Taps.tap(floorRow(map, "2F"));
        waitFor(() -> exhibitMarker(shown, "Star Dome") != null);
        tap(shown, exhibitMarker(shown, "Star Dome"));
        waitFor(() -> map.videoView.state == com.jaedongchicken.ytplayer.YoutubePlayerView.STATE.PLAYING);
        // With Star Dome's card and video up the map is 102 px: the open floor list lies over the route's panel, and its 1F row takes the tap, not AR.
        Taps.tap(map.floorIndicator);
        shadowOf(map.getActivity()).clearNextStartedActivities();
        Taps.tap(floorRow(map, "1F"));
        assertEquals("1F", map.floorIndicator.getText().toString());
        assertEquals(null, shadowOf(map.getActivity()).getNextStartedActivity());
        Taps.tap(map.hideButton);
        assertEquals(com.jaedongchicken.ytplayer.YoutubePlayerView.STATE.PAUSED, map.videoView.state);
    }

    @Test
    public void theThemeGuideMapsRouteFloorCardShowsByTheStairsApartFromTheRoutePanel() throws Exception {
        // Space Walk's Star Dome (2F), its dialog's Next, Go from a 1F fix.
        ModelGuideMapFragment map = openSecondExhibitOnThemeMap(1);
        MainTabActivity activity = (MainTabActivity) map.getActivity();
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        waitFor(() -> map.userMarker != null && map.selectedPoi != null);
        Taps.tap(map.rootView.findViewById(R.id.guide_map_navigate));
        waitFor(() -> map.currentRoute != null);
        // By the stairs the route's next floor shows on a card of its own, clear of the Locate button.
        Positions.allowLocationAndFix(activity, 24.15728, 120.66628, 1);
        waitFor(() -> map.infoCard.isShown());
        assertEquals("2F", ((TextView) map.infoCard).getText().toString());
        assertTrue(map.poiCard.isShown());
        Rect card = new Rect();
        Rect locate = new Rect();
        map.infoCard.getGlobalVisibleRect(card);
        map.locateButton.getGlobalVisibleRect(locate);
        assertFalse(Rect.intersects(card, locate));
        // Walked away, the card goes (MapHideTask 1) and the route panel stays; back by the stairs, it shows again.
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        waitFor(() -> !map.infoCard.isShown());
        assertTrue(map.rootView.findViewById(R.id.ar_navi_button).isShown());
        Positions.allowLocationAndFix(activity, 24.15728, 120.66628, 1);
        waitFor(() -> map.infoCard.isShown());
        // A language tap stops the audio, not the card's 30 s hide: the bare "2F" goes, and the next fix by the stairs raises it again.
        Taps.tap(map.enButton);
        waitFor(() -> !map.infoCard.isShown(), 40000);
        Positions.allowLocationAndFix(activity, 24.15728, 120.66628, 1);
        waitFor(() -> map.infoCard.isShown());
        // Upstairs at Star Dome the route ends, and its floor card with it.
        Positions.allowLocationAndFix(activity, 24.1573, 120.6663, 2);
        waitFor(() -> map.currentRoute == null);
        assertFalse(map.infoCard.isShown());
    }

    @Test
    public void theThemeGuideMapsFloorListTakesPicksWithTheCardOpen() throws Exception {
        ModelGuideMapFragment map = openTriceratopsOnThemeMap();
        Taps.tap(map.floorIndicator);
        Taps.tap(floorRow(map, "2F"));
        assertEquals("2F", map.floorIndicator.getText().toString());
        Taps.tap(map.floorIndicator);
        Taps.tap(floorRow(map, "1F"));
        assertEquals("1F", map.floorIndicator.getText().toString());
    }

    @Test
    public void theThemeGuideMapsHelpShowsItsInstructionPageAndItsCloseOrTheBackKeyTakesItAway() throws Exception {
        ModelGuideMapFragment map = openTriceratopsOnThemeMap();
        Taps.tap(map.rootView.findViewById(R.id.guide_map_help));
        View page = map.getChildFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue(page.isShown());
        // The page shows its art (a placeholder with its word), not a white page.
        assertEquals(R.drawable.route_instruction_help, shadowOf(page.getBackground()).getCreatedFromResId());
        Taps.tap(page.findViewById(R.id.iv_close_instruction));
        assertFalse(page.isShown());
        // Opened again, the device's back takes the page off and stays on the map.
        Taps.tap(map.rootView.findViewById(R.id.guide_map_help));
        View again = map.getChildFragmentManager().findFragmentById(R.id.container).getView();
        MainTabActivity activity = (MainTabActivity) map.getActivity();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShown());
        assertEquals(map, top(activity));
    }

    @Test
    public void choosingAVisitLengthListsTheExhibitsThatFit() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getTimeGuides() != null);
        openMenu(activity).secondButton.performClick();
        TimeSettingNaviFragment time = (TimeSettingNaviFragment) top(activity);
        assertEquals("[0, 1]", java.util.Arrays.toString(time.hourPicker.getDisplayedValues()));

        time.hourPicker.setValue(1);
        NumberPicker.OnValueChangeListener hourListener = shadowOf(time.hourPicker).getOnValueChangeListener();
        hourListener.onValueChange(time.hourPicker, 0, 1);
        assertEquals("[0, 30]", java.util.Arrays.toString(time.minutePicker.getDisplayedValues()));
        time.rootView.findViewById(R.id.choise_timeset_btn).performClick();

        TimeSettingDetailFragment detail = (TimeSettingDetailFragment) top(activity);
        RecyclerView exhibits = detail.getView().findViewById(R.id.list_time_activities);
        assertEquals(2, exhibits.getAdapter().getItemCount());

        // An exhibit's dialog leads on to the guide map at that exhibit.
        row(exhibits, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        ModelGuideMapFragment atExhibit = (ModelGuideMapFragment) top(activity);
        assertEquals(detail.guide.getGuideResult().getEs()[1].getPoi_id(), atExhibit.getArguments().getString(ModelGuideMapFragment.ARG_KEY_POI_ID));
        assertEquals(View.VISIBLE, atExhibit.poiCard.getVisibility());
        // Leaving the guide's map records the guide in a signed-in visitor's journey.
        UserLoginInfo user = new UserLoginInfo(0);
        user.setServerLoginToken("token-1");
        UserLoginManager.getInstance().saveLoginInfo(activity, user);
        back(activity);
        waitFor(() -> new java.util.ArrayList<>(stub.records).stream().anyMatch(r -> "time_guide".equals(r.get("type"))
                && String.valueOf(detail.guide.getTimeId()).equals(r.get("id")) && "close".equals(r.get("status"))));
        UserLoginManager.getInstance().clearLoginInfo(activity);

        detail.getView().findViewById(R.id.button_back).performClick();
        ModelGuideMapFragment map = (ModelGuideMapFragment) top(activity);
        assertEquals(2, map.themeGuide.getGuideResult().getEs().length);
        // The time guide's POI list reads the length back from the guide's title.
        map.menuButton.performClick();
        GuideMapPoiListFragment poiList = (GuideMapPoiListFragment) top(activity);
        assertEquals("1h 0min", ((TextView) poiList.rootView.findViewById(R.id.guideTitleTV)).getText().toString());
    }

    @Test
    public void theHallPageListsTheExhibitsOfTheFloorHallAndAreaOnItsWheels() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        openMenu(activity).thirdButton.performClick();
        CustomGuideFragment custom = (CustomGuideFragment) top(activity);
        HallSearchTestFragment hall = (HallSearchTestFragment) ((GuidePagerAdapter) custom.viewPager.getAdapter()).fragments.get(CustomGuidePagerModule.HALL.ordinal());
        assertEquals("1F", hall.floorPicker.getDisplayedValues()[hall.floorPicker.getValue()]);
        assertEquals("Dinosaur Hall", hall.hallPicker.getDisplayedValues()[hall.hallPicker.getValue()]);
        assertEquals("Fossils", hall.areaPicker.getDisplayedValues()[hall.areaPicker.getValue()]);
        assertEquals(2, hall.exhibitList.getAdapter().getItemCount());

        // The floor wheel turned to 2F: once it stops, the hall and area wheels follow and the list
        // shows that area's exhibits.
        hall.floorPicker.setValue(java.util.Arrays.asList(hall.floorPicker.getDisplayedValues()).indexOf("2F"));
        NumberPicker.OnScrollListener wheel = ReflectionHelpers.getField(hall.floorPicker, "mOnScrollListener");
        wheel.onScrollStateChange(hall.floorPicker, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Space Theater", hall.hallPicker.getDisplayedValues()[hall.hallPicker.getValue()]);
        assertEquals(1, hall.exhibitList.getAdapter().getItemCount());
        assertEquals(3, hall.exhibits[0].getId());
        assertEquals(View.GONE, hall.rootView.findViewById(R.id.customize_exhibit_fragment_view_tv_msg).getVisibility());
    }

    @Test
    public void theEarthquakeParksCustomGuideShowsAndMapsItsOwnExhibits() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        try {
            com.dallavel.nmns.host.Waits.museumChoice(activity).findViewById(R.id.nine21_view).performClick();
            waitFor(() -> "2".equals(MuseumDataManager.getInstance().currentKey) && MuseumDataManager.getInstance().getCustomGuideCategories() != null);
            openMenu(activity).thirdButton.performClick();
            CustomGuideFragment custom = (CustomGuideFragment) top(activity);
            HallSearchTestFragment hall = (HallSearchTestFragment) ((GuidePagerAdapter) custom.viewPager.getAdapter()).fragments.get(CustomGuidePagerModule.HALL.ordinal());
            assertEquals("Earthquake Hall", hall.hallPicker.getDisplayedValues()[hall.hallPicker.getValue()]);
            assertEquals(2, hall.exhibitList.getAdapter().getItemCount());

            // Both chosen and checked: a row's dialog shows its exhibit, found by the POI of the
            // park's floor that holds it, with its Next and its close.
            Taps.tap(hall.exhibitList.getChildAt(0).findViewById(R.id.exhibit_checkbox));
            Taps.tap(hall.exhibitList.getChildAt(1).findViewById(R.id.exhibit_checkbox));
            // The ticks are counted on the app's misc thread (TaskRunner 27), as a visitor sees "2 / 10" before Next.
            waitFor(() -> custom.selectedExhibits.size() == 2);
            Taps.tap(custom.rootView.findViewById(R.id.custom_guide_next));
            CustomguideCheckFragment check = (CustomguideCheckFragment) top(activity);
            Taps.tap(check.exhibitList.getChildAt(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Fault section", ((TextView) dialog.findViewById(R.id.exhibit_title)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_next).getVisibility());
            Taps.tap(dialog.findViewById(R.id.btn_dialog_close));
            assertFalse(dialog.isShowing());

            // Start: the guide map puts both markers and its camera on the park's plan.
            Taps.tap(check.rootView.findViewById(R.id.btn_calculate));
            waitFor(() -> top(activity) instanceof ModelGuideMapFragment);
            ModelGuideMapFragment map = (ModelGuideMapFragment) top(activity);
            waitFor(() -> map.googleMap != null);
            MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
            waitFor(() -> shown.markers().size() == 2);
            LatLngBounds park = new LatLngBounds(new LatLng(24.0416, 120.6988), new LatLng(24.0430, 120.7005));
            assertTrue(shown.markers().stream().allMatch(m -> park.contains(m.getPosition())));
            assertTrue(park.contains(map.googleMap.getCameraPosition().target));
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
        }
    }

    @Test
    public void aThemeGuideLinkSavesTheExhibitListItLoadsAndShowsItsMuseumsGuide() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getThemeGuides() != null);
        try {
            // What the start saved is cleared: the guide asks the service for the list and keeps the answer in the database.
            Thread clear = new Thread(() -> com.dallavel.nmns.db.AppDatabase.Companion.getDb().getExhibitModel().deleteAll());
            clear.start();
            clear.join();
            controller.pause().newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.nmns.example/themeguide?theme_id=21"))).resume();
            waitFor(() -> top(activity) instanceof CustomizeThemeGuideFragment);
            // The linked museum's guide shows, its text and its two exhibits' rows, and Start opens its guide map.
            CustomizeThemeGuideFragment page = (CustomizeThemeGuideFragment) top(activity);
            waitFor(() -> page.binding.list.getChildCount() == 2);
            assertEquals("Feel the force of an earthquake.", page.binding.descriptionText.getText().toString());
            Taps.tap(page.binding.actionButton);
            assertTrue(top(activity) instanceof ModelGuideMapFragment);
            java.util.concurrent.atomic.AtomicInteger saved = new java.util.concurrent.atomic.AtomicInteger();
            waitFor(() -> {
                Thread count = new Thread(() -> saved.set(com.dallavel.nmns.db.AppDatabase.Companion.getDb().getExhibitModel().getAll().size()));
                count.start();
                try {
                    count.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return saved.get() > 0;
            });
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
        }
    }

    @Test
    public void aThemeGuideLinkShowsItsExhibitsWhenTheServiceFailsTheExhibitList() throws Exception {
        java.nio.file.Path data = MuseumServiceStub.copyOfTheData();
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getThemeGuides() != null, new MuseumServiceStub(data));
        try {
            // The visitor has seen the Earthquake Park's exhibits; nothing is saved and the service's exhibit list fails (a server error).
            com.dallavel.nmns.host.Waits.museumChoice(activity).findViewById(R.id.nine21_view).performClick();
            waitFor(() -> ExhibitListFeedback.exhibitMap.containsKey(201));
            Thread clear = new Thread(() -> com.dallavel.nmns.db.AppDatabase.Companion.getDb().getExhibitModel().deleteAll());
            clear.start();
            clear.join();
            java.nio.file.Files.write(data.resolve("exh.json"), "[".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            controller.pause().newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.nmns.example/themeguide?theme_id=21"))).resume();
            waitFor(() -> top(activity) instanceof CustomizeThemeGuideFragment);
            // The guide's page stops waiting: its two exhibits' rows show.
            CustomizeThemeGuideFragment page = (CustomizeThemeGuideFragment) top(activity);
            waitFor(() -> page.binding.list.getChildCount() == 2);
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
        }
    }

    @Test
    public void theAudioTourShowsItsIntroThenListsTheVoiceGuidesAndOpensADetailAndItsMap() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_show_intro_voice_guide", true).commit();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        home.rootView.findViewById(R.id.visit_nmnsWeb_banner).performClick();
        RecyclerView topics = top(activity).getView().findViewById(R.id.visit_recyclerview);
        // The before-visit page's audio tour (code 13) closes the page and opens the voice guides,
        // which show their intro first.
        row(topics, 2).findViewById(2131298150).performClick();
        waitFor(() -> top(activity) instanceof VoiceGuideIntroFragment);
        ((VoiceGuideIntroFragment) top(activity)).view.findViewById(R.id.button_start_voice).performClick();

        VoiceNaviFragment list = (VoiceNaviFragment) top(activity);
        LinearLayout guides = list.rootView.findViewById(R.id.ll_voice_guides);
        assertEquals(2, guides.getChildCount());
        answerOnceLaidOut(activity, () -> guides.getChildAt(0).performClick(), () -> top(activity).getView().findViewById(R.id.guide_img));
        VoiceDetailFragment detail = (VoiceDetailFragment) top(activity);
        TextView title = detail.rootView.findViewById(R.id.toolbar).findViewById(R.id.title);
        waitFor(() -> "Dinosaur audio tour".equals(title.getText().toString()));
        // Its picture loads into the page and its description shows as a web page.
        waitFor(() -> ((ImageView) detail.rootView.findViewById(R.id.guide_img)).getDrawable() != null);
        assertEquals("The dinosaurs' story.", shadowOf((android.webkit.WebView) detail.rootView.findViewById(R.id.guide_desc_wv)).getLastLoadDataWithBaseURL().data);
        assertEquals("Dinosaur Hall", ((TextView) detail.rootView.findViewById(R.id.tv_bt_info_content)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.rootView.findViewById(R.id.list_theme_activities)).getAdapter().getItemCount());

        // Its map button opens the voice guide map (the map itself does not draw here), whose
        // toolbar button lists the guide's exhibits under its title (toThemeGuide keeps the default one).
        // The visitor is placed indoors on 1F first: the map opens with the visitor's own marker there.
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        detail.rootView.findViewById(R.id.theme_detail_close_button).performClick();
        ModelVoiceGuideMapFragment map = (ModelVoiceGuideMapFragment) top(activity);
        waitFor(() -> map.userMarker != null && map.userMarker.getPosition().longitude == 120.66600);
        map.getView().findViewById(R.id.back_layout).performClick();
        assertEquals(View.VISIBLE, map.exhibitListPanel.getVisibility());
        assertEquals("恐龍語音導覽", ((TextView) map.exhibitListPanel.findViewById(R.id.summary_title)).getText().toString());
        assertEquals(2, ((RecyclerView) map.exhibitListPanel.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The map focuses the guide's first exhibit's marker, whose panel loads its audio into the
        // players. Once the list is closed, the second exhibit's marker tapped on the map shows
        // its panel, which opens on its toggle; the play button starts and pauses the device
        // language's (English) audio of that exhibit.
        map.exhibitListPanel.findViewById(R.id.back_arrow_close).performClick();
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        // Its marker not drawn in time (the focus gives up after its 20 tries), the first exhibit's marker is tapped instead.
        waitFor(() -> (map.focusRetryCount >= 20 || map.englishPlayer != null && map.englishPlayer.getCurrentMediaItem() != null)
                && shown.markers().stream().anyMatch(m -> "暴龍骨骼".equals(m.getTitle())));
        if (map.englishPlayer == null || map.englishPlayer.getCurrentMediaItem() == null) {
            tap(shown, shown.markers().stream().filter(m -> "暴龍骨骼".equals(m.getTitle())).findFirst().get());
        }
        waitFor(() -> map.englishPlayer != null && map.englishPlayer.getCurrentMediaItem() != null);
        assertTrue(map.englishPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/e1_en.mp3"));
        Marker second = shown.markers().stream().filter(m -> "三角龍頭骨".equals(m.getTitle())).findFirst().get();
        tap(shown, second);
        assertEquals("Triceratops Skull", map.exhibitNameText.getText().toString());
        map.bottomSheetView.findViewById(R.id.sheet_toggle).performClick();
        waitFor(() -> map.englishPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/e2_en.mp3"));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.bottomSheet.getState());
        shadowOf(map.englishPlayer.getPlaybackLooper()).pause();
        map.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.englishPlayer.getPlayWhenReady());
        map.playButton.performClick();
        assertFalse(map.englishPlayer.getPlayWhenReady());
        shadowOf(map.englishPlayer.getPlaybackLooper()).unPause();
        // Back lowers the sheet. Walking up to 2F, the map follows and shows the marker there; the
        // floor list opens on one tap of the floor label, and 1F chosen there shows that floor,
        // where the visitor is not.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> map.bottomSheet.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED);
        Positions.allowLocationAndFix(activity, 24.15710, 120.66610, 2);
        waitFor(() -> "2F".equals(map.floorText.getText().toString()));
        assertTrue(map.userMarker.isVisible());
        Taps.tap(map.floorText);
        assertEquals(View.VISIBLE, map.floorListLayout.getVisibility());
        // The list runs from the top floor down.
        TextView firstFloor = (TextView) map.floorListLayout.getChildAt(map.floorListLayout.getChildCount() - 1);
        assertEquals("1F", firstFloor.getText().toString());
        Taps.tap(firstFloor);
        waitFor(() -> "1F".equals(map.floorText.getText().toString()));
        assertFalse(map.userMarker.isVisible());
        assertEquals(View.GONE, map.floorListLayout.getVisibility());
    }

    /** Home, Before the visit, Audio tour, Dinosaur audio tour: the tour's detail page, whose close opens its map. */
    private VoiceDetailFragment openDinosaurAudioTour(MainTabActivity activity) throws Exception {
        ((HomePageFragment) activity.tabHost.getTabFragment("tab_name_information")).rootView.findViewById(R.id.visit_nmnsWeb_banner).performClick();
        row(top(activity).getView().findViewById(R.id.visit_recyclerview), 2).findViewById(2131298150).performClick();
        waitFor(() -> top(activity) instanceof VoiceNaviFragment);
        answerOnceLaidOut(activity, () -> ((LinearLayout) ((VoiceNaviFragment) top(activity)).rootView.findViewById(R.id.ll_voice_guides)).getChildAt(0).performClick(),
                () -> top(activity).getView().findViewById(R.id.guide_img));
        VoiceDetailFragment detail = (VoiceDetailFragment) top(activity);
        waitFor(() -> "Dinosaur audio tour".equals(((TextView) detail.rootView.findViewById(R.id.toolbar).findViewById(R.id.title)).getText().toString()));
        return detail;
    }

    /** The Dinosaur audio tour's detail page closed: the tour's voice guide map. */
    private ModelVoiceGuideMapFragment openDinosaurVoiceMap(MainTabActivity activity) throws Exception {
        openDinosaurAudioTour(activity).rootView.findViewById(R.id.theme_detail_close_button).performClick();
        return (ModelVoiceGuideMapFragment) top(activity);
    }

    @Test
    public void anAudioToursPictureAtAPlainHttpAddressShowsOnItsPage() throws Exception {
        // The service names the tour's picture by a plain http address: it loads as an https one does.
        java.nio.file.Path data = MuseumServiceStub.copyOfTheData();
        java.nio.file.Path guides = data.resolve("audio_guide.json");
        java.nio.file.Files.writeString(guides, java.nio.file.Files.readString(guides).replace("\"https://api.guide-service.example/img/", "\"http://api.guide-service.example/img/"));
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null, new MuseumServiceStub(data));
        VoiceDetailFragment detail = openDinosaurAudioTour(activity);
        waitFor(() -> ((ImageView) detail.rootView.findViewById(R.id.guide_img)).getDrawable() != null);
    }

    @Test
    public void theVoiceGuideMapsLocateButtonShowsAboveTheSheetAndTakesATap() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null);
        VoiceDetailFragment detail = openDinosaurAudioTour(activity);
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        detail.rootView.findViewById(R.id.theme_detail_close_button).performClick();
        ModelVoiceGuideMapFragment map = (ModelVoiceGuideMapFragment) top(activity);
        waitFor(() -> map.userMarker != null);
        // Above the collapsed sheet, the button takes the tap: the map follows the visitor (its following image).
        Taps.tap(map.centerButton);
        assertEquals(R.mipmap.group_locate_button, shadowOf(map.centerButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theVoiceGuideMapsHelpShowsTheInstructionPageAndItsCloseBringsTheSheetBack() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null);
        ModelVoiceGuideMapFragment map = openDinosaurVoiceMap(activity);
        Taps.tap(map.zoomInButton);
        View page = map.instructionFragment.getView();
        assertTrue(page.isShown());
        assertEquals(R.drawable.voice_instruction_help, shadowOf(page.getBackground()).getCreatedFromResId());
        Taps.tap(page.findViewById(R.id.iv_close_instruction));
        assertFalse(page.isShown());
        assertEquals(View.VISIBLE, ((View) map.bottomSheetView.getParent()).getVisibility());
    }

    @Test
    public void theVoiceGuideMapsBackKeyClosesItsOpenFloorList() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null);
        ModelVoiceGuideMapFragment map = openDinosaurVoiceMap(activity);
        // With the floor list open and no Help page ever shown, the device's back closes the list and stays on the map.
        Taps.tap(map.floorText);
        assertTrue(map.floorListLayout.getHeight() > 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, map.floorListLayout.getHeight());
        assertTrue(top(activity) == map);
    }

    @Test
    public void theVoiceGuideMapsExhibitWithAnEmptyEnglishAudioAndNoChineseOneShowsItsSheet() throws Exception {
        // The Triceratops Skull's English audio is empty and it has no Chinese one.
        java.nio.file.Path data = MuseumServiceStub.copyOfTheData();
        java.nio.file.Path file = data.resolve("exh.json");
        com.google.gson.JsonArray exhibits = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray();
        exhibits.get(1).getAsJsonObject().addProperty("audio_en", "");
        exhibits.get(1).getAsJsonObject().remove("audio");
        java.nio.file.Files.write(file, exhibits.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null, new MuseumServiceStub(data));
        ModelVoiceGuideMapFragment map = openDinosaurVoiceMap(activity);
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        waitFor(() -> (map.focusRetryCount >= 20 || map.englishPlayer != null && map.englishPlayer.getCurrentMediaItem() != null)
                && shown.markers().stream().anyMatch(m -> "三角龍頭骨".equals(m.getTitle())));
        // Its marker tapped, its sheet shows without an English audio button.
        tap(shown, shown.markers().stream().filter(m -> "三角龍頭骨".equals(m.getTitle())).findFirst().get());
        assertEquals("Triceratops Skull", map.exhibitNameText.getText().toString());
        assertEquals(View.GONE, map.englishAudioButton.getVisibility());
    }

    @Test
    public void theVoiceGuideMapsAudioPlaysAgainFromItsStartAfterItsEndAndTheNextExhibitWaitsForPlay() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getVoiceGuides() != null);
        ModelVoiceGuideMapFragment map = openDinosaurVoiceMap(activity);
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        // Once the map has opened its first exhibit's sheet (or, its marker not drawn yet, given up after its 20 tries),
        // Triceratops Skull's marker is tapped: its English audio, played out (at once here), ends on Play, which plays it
        // again from its start.
        waitFor(() -> (map.focusRetryCount >= 20 || map.englishPlayer != null && map.englishPlayer.getCurrentMediaItem() != null)
                && shown.markers().stream().anyMatch(m -> "三角龍頭骨".equals(m.getTitle())));
        tap(shown, shown.markers().stream().filter(m -> "三角龍頭骨".equals(m.getTitle())).findFirst().get());
        waitFor(() -> map.englishPlayer != null && map.englishPlayer.getCurrentMediaItem() != null && map.englishPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/e2_en.mp3")
                && map.englishPlayer.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
        Taps.tap(map.bottomSheetView.findViewById(R.id.sheet_toggle));
        Taps.tap(map.playButton);
        waitFor(() -> R.drawable.ic_btn_audio_play == shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        shadowOf(map.englishPlayer.getPlaybackLooper()).pause();
        Taps.tap(map.playButton);
        assertTrue(map.englishPlayer.getPlayWhenReady());
        assertEquals(0, map.englishPlayer.getCurrentPosition());
        shadowOf(map.englishPlayer.getPlaybackLooper()).unPause();
        waitFor(() -> R.drawable.ic_btn_audio_play == shadowOf(map.playButton.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the bar's time update still due runs
        // Once it has ended, the bar moved to its middle and the T. rex Skeleton picked: its audio waits for Play, on a bar at its start.
        Taps.tap(map.audioSeekBar);
        tap(shown, shown.markers().stream().filter(m -> "暴龍骨骼".equals(m.getTitle())).findFirst().get());
        waitFor(() -> map.englishPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/e1_en.mp3")
                && map.englishPlayer.getPlaybackState() != androidx.media3.common.Player.STATE_BUFFERING);
        assertFalse(map.englishPlayer.getPlayWhenReady());
        assertEquals(0, map.audioSeekBar.getProgress());
    }

    @Test
    public void theHomePagesArQuickButtonListsTheMuseumsArGuides() throws Exception {
        stub = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, stub.start());
        MainTabActivity activity = start();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> home.binding.slot2Container.getVisibility() == View.VISIBLE);
        home.binding.slot2Container.performClick();

        ArGuideListFragment arGuides = (ArGuideListFragment) top(activity);
        waitFor(() -> Boolean.FALSE.equals(arGuides.binding.loading));
        assertEquals(2, arGuides.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aKeywordFindsItsExhibitsAndAnEmptyKeywordListsThemAll() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        openMenu(activity).thirdButton.performClick();
        CustomGuideFragment custom = (CustomGuideFragment) top(activity);
        custom.viewPager.setCurrentItem(CustomGuidePagerModule.KEYWORD.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        KeywordSearchFragment search = (KeywordSearchFragment) ((GuidePagerAdapter) custom.viewPager.getAdapter()).fragments.get(CustomGuidePagerModule.KEYWORD.ordinal());
        EditText input = search.rootView.findViewById(R.id.searchInput);

        input.setText("skull");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.exhibits.size() == 1);
        assertEquals(View.GONE, search.emptyView.getVisibility());

        input.setText("nothing like this");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.exhibits.isEmpty());
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());

        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.exhibits.size() == 3);
    }

    /** The custom guide page: every exhibit listed by an empty keyword, the first and third chosen, then checked. */
    private CustomguideCheckFragment checkCustomGuide(MainTabActivity activity) throws Exception {
        openMenu(activity).thirdButton.performClick();
        CustomGuideFragment custom = (CustomGuideFragment) top(activity);
        custom.viewPager.setCurrentItem(CustomGuidePagerModule.KEYWORD.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        KeywordSearchFragment search = (KeywordSearchFragment) ((GuidePagerAdapter) custom.viewPager.getAdapter()).fragments.get(CustomGuidePagerModule.KEYWORD.ordinal());
        EditText input = search.rootView.findViewById(R.id.searchInput);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.exhibits.size() == 3);

        ((CheckBox) row(search.resultList, 0).findViewById(R.id.text_floor_en)).setChecked(true);
        ((CheckBox) row(search.resultList, 2).findViewById(R.id.text_floor_en)).setChecked(true);
        waitFor(() -> custom.selectedExhibits.size() == 2);
        custom.rootView.findViewById(R.id.custom_guide_next).performClick();

        return (CustomguideCheckFragment) top(activity);
    }

    @Test
    public void aCustomGuideIsMadeFromChosenExhibitsCheckedAndTrimmed() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        CustomguideCheckFragment check = checkCustomGuide(activity);
        assertEquals(2, check.exhibitList.getAdapter().getItemCount());
        assertEquals("2 / 10", check.countText.getText().toString());

        // Exported by e-mail: an empty address is refused in the dialog; a good one is sent with
        // the guide's exhibits while the page waits.
        check.rootView.findViewById(R.id.btn_export).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        export.findViewById(R.id.btn_exit).performClick();
        assertTrue(export.isShowing());
        ((EditText) export.findViewById(R.id.txt_input_text)).setText("visitor@example.com");
        export.findViewById(R.id.btn_exit).performClick();
        assertEquals(View.VISIBLE, check.rootView.findViewById(R.id.progress).getVisibility());
        waitFor(() -> check.rootView.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertTrue(new java.util.ArrayList<>(stub.records).stream().anyMatch(r -> "visitor@example.com".equals(r.get("email")) && "1,3".equals(r.get("ids"))));

        // Navigating it sends it to the service, which keeps it, and opens its guide map with the
        // two exhibits (the map itself does not draw here).
        check.rootView.findViewById(R.id.btn_calculate).performClick();
        waitFor(() -> top(activity) instanceof ModelGuideMapFragment);
        assertEquals(2, ((ModelGuideMapFragment) top(activity)).themeGuide.getGuideResult().getEs().length);
        assertEquals("[1,3]", stub.customGuides.values().iterator().next().getAsJsonObject("result").get("e_ids").toString());
        back(activity);

        check.rootView.findViewById(R.id.btn_delete_exhibit).performClick();
        DeleteCustomguideFragment delete = (DeleteCustomguideFragment) top(activity);
        assertEquals("T. rex Skeleton", ((TextView) row(delete.recyclerView, 0).findViewById(2131297899)).getText().toString());
        ((CheckBox) row(delete.recyclerView, 0).findViewById(2131297897)).setChecked(true);
        delete.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131297841).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, MuseumDataManager.getInstance().eventList.size());
        assertEquals(3, ((com.dallavel.nmns.model.guide.GuideExhibit) MuseumDataManager.getInstance().eventList.get(0)).getId());
    }

    @Test
    public void anExhibitOfACheckedCustomGuideOpensTheGuidesMapAtIt() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        CustomguideCheckFragment check = checkCustomGuide(activity);
        exhibitDialog(activity, row(check.exhibitList, 1), R.id.img_ex).findViewById(R.id.btn_next).performClick();

        // The guide goes to the service first; its answer places the exhibit on the map.
        waitFor(() -> top(activity) instanceof ModelGuideMapFragment);
        ModelGuideMapFragment map = (ModelGuideMapFragment) top(activity);
        assertEquals(2, map.themeGuide.getGuideResult().getEs().length);
        // Once the map stops on its floor, the pending exhibit is selected and no longer pending.
        waitFor(() -> map.selectedPoi != null && "-1".equals(map.focusId));
        assertEquals(map.themeGuide.getGuideResult().getEs()[1].getPoi_id(), map.selectedPoi.getId());
        assertEquals(View.VISIBLE, map.poiCard.getVisibility());

        // The map's opening hid this check page's Start; the custom guide's Next makes a new check
        // page, with its Start.
        back(activity);
        check.rootView.findViewById(R.id.check_fragment_view_tv_back).performClick();
        ((CustomGuideFragment) top(activity)).rootView.findViewById(R.id.custom_guide_next).performClick();
        assertEquals(View.VISIBLE, ((CustomguideCheckFragment) top(activity)).rootView.findViewById(R.id.btn_calculate).getVisibility());
    }

    @Test
    public void deletingEveryExhibitOfACustomGuideLeavesItsCheckPageToo() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        checkCustomGuide(activity).rootView.findViewById(R.id.btn_delete_exhibit).performClick();
        DeleteCustomguideFragment delete = (DeleteCustomguideFragment) top(activity);
        delete.rootView.findViewById(2131296740).performClick();
        assertEquals("0 / 10", delete.countText.getText().toString());
        delete.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131297841).performClick();

        assertTrue(MuseumDataManager.getInstance().eventList.isEmpty());
        assertTrue(top(activity) instanceof CustomGuideFragment);
    }

    @Test
    public void anExhibitTickedAndUntickedOnTheDeletePageStaysChosenInANewKeywordSearch() throws Exception {
        MainTabActivity activity = startWithGuides(() -> MuseumDataManager.getInstance().getCustomGuideCategories() != null);
        CustomguideCheckFragment check = checkCustomGuide(activity);
        check.rootView.findViewById(R.id.btn_delete_exhibit).performClick();
        DeleteCustomguideFragment delete = (DeleteCustomguideFragment) top(activity);
        // Marked for deletion, then kept after all: the visitor leaves the page with both exhibits.
        ((CheckBox) row(delete.recyclerView, 0).findViewById(R.id.selectable_exhibits_list_item_view_cb)).setChecked(true);
        ((CheckBox) row(delete.recyclerView, 0).findViewById(R.id.selectable_exhibits_list_item_view_cb)).setChecked(false);
        delete.rootView.findViewById(R.id.only_back_action_bar_fl_home).performClick();
        ((CustomguideCheckFragment) top(activity)).rootView.findViewById(R.id.check_fragment_view_tv_back).performClick();

        // The same search again ticks both chosen exhibits.
        CustomGuideFragment custom = (CustomGuideFragment) top(activity);
        assertEquals(2, custom.selectedExhibits.size());
        KeywordSearchFragment search = (KeywordSearchFragment) ((GuidePagerAdapter) custom.viewPager.getAdapter()).fragments.get(CustomGuidePagerModule.KEYWORD.ordinal());
        RecyclerView.Adapter before = search.resultList.getAdapter();
        EditText input = search.rootView.findViewById(R.id.searchInput);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.resultList.getAdapter() != before);
        assertTrue(((CheckBox) row(search.resultList, 0).findViewById(R.id.text_floor_en)).isChecked());
        assertTrue(((CheckBox) row(search.resultList, 2).findViewById(R.id.text_floor_en)).isChecked());
    }
}
