package com.dallavel.nmns.group_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Clocks;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.android.gms.maps.MapStandIn;
import com.google.gson.JsonParser;
import com.google.gson.internal.d_2;

import app.group.listeners.GroupViewHolder;
import app.group.listeners.GroupListViewHolder;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Group location from the drawer: creating and joining a group, its members, their map and leaving. */
@RunWith(AppTestRunner.class)
public class GroupLocationTest {
    private static MuseumServiceStub service;
    private static String base;

    @Before
    public void startService() throws Exception {
        service = new MuseumServiceStub();
        base = service.start();
        System.setProperty(ServiceAddress.SETTING, base);
        // The app's message dialogs show one at a time; one left open by an earlier test would hold the next.
        d_2.f().b = false;
    }

    @After
    public void stopService() {
        if (zone != null) {
            TimeZone.setDefault(zone);
            zone = null;
        }
        service.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    private static TimeZone zone;

    /** The clock's zone is set so that it is eight in the morning: the time pickers offer 9:00 to 17:00 whenever the test runs. Returns today's date there. */
    private static String morning() {
        zone = Clocks.setHour(8);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** A tap on a time picker's lower part, which turns its wheel one value on; frames are drawn until the wheel stops. */
    private static void stepUp(NumberPicker picker) {
        int[] at = new int[2];
        picker.getLocationInWindow(at);
        float x = at[0] + picker.getWidth() / 2f;
        float y = at[1] + picker.getHeight() * 5 / 6f;
        long now = SystemClock.uptimeMillis();
        View window = picker.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(new android.graphics.Canvas(frame));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.waitFor(done, 20_000);
    }

    /** What another visitor's phone sends to the group service; returns the answer's data. */
    private static String sendAs(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api.guide-service.example/api/" + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A group led by another visitor, who stands on the first floor; returns its code. */
    private static String groupOfAnotherVisitor() throws Exception {
        String answer = sendAs("add_group", "title=Trip&name=Leader&device_id=other-phone&tel=&hour=3&remind_time=&collection_time=&ap_id=");
        String key = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("key").getAsString();
        sendAs("send_user_location", "device_id=other-phone&c_id=1&lat=24.157&lng=120.666&floor=1");
        return key;
    }

    /** This device's id, kept as the app keeps the one it took from the advertising id. */
    private static String thisDevice() {
        prefs.PrefsHelper.getInstance().putStringPreference(RuntimeEnvironment.getApplication(), "device_id", "amys-phone");
        MuseumDataManager.getInstance().deviceId = "amys-phone";
        return "amys-phone";
    }

    private static MainTabActivity openGroups() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_show_intro_find_friend", false).commit();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_group, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The group's row, its members, then the way to the meeting place, 101: the map once its players are ready. */
    private static GroupMap openTheGroupsMap(MainTabActivity activity) throws InterruptedException {
        GroupMainFragment main = (GroupMainFragment) top(activity);
        waitFor(() -> main.adapter != null && main.adapter.getItemCount() == 1 && main.recyclerView.getChildCount() == 1);
        Taps.tap(((GroupListViewHolder) main.recyclerView.findViewHolderForAdapterPosition(0)).touchArea);
        GroupMembersTestFragment members = (GroupMembersTestFragment) top(activity);
        waitFor(() -> "101".equals(members.meetingPointId));
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        Taps.tap(members.rootView.findViewById(R.id.collection_place_navi_btn));
        GroupMap groupMap = (GroupMap) top(activity);
        // The route's answer fills the sheet (its audio panel reset, its players rebuilt and given the place's
        // audio, which they make ready), which then settles to the place's header.
        waitFor(() -> "Dinosaur Hall".equals(groupMap.getPoiTitleView().getText().toString()));
        waitFor(() -> {
            // The players load as the clock runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return groupMap.chineseReady && groupMap.englishReady && groupMap.japaneseReady;
        });
        return groupMap;
    }

    private static Fragment top(MainTabActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the message shown, which is then closed as the visitor's OK would. */
    private static String answer() {
        String text = dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static boolean sent(String endpoint, String key, String value) {
        synchronized (service.received) {
            for (Map<String, String> request : service.received) {
                if (endpoint.equals(request.get("endpoint")) && value.equals(request.get(key))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Each control has a height and lies whole within the window. */
    private static void assertShown(View window, View... controls) {
        int[] at = new int[2];
        for (View control : controls) {
            control.getLocationInWindow(at);
            assertTrue(control.getHeight() > 0 && at[1] >= 0 && at[1] + control.getHeight() <= window.getHeight());
        }
    }

    /** A swipe up through the window, from near its foot to near its top, on a sheet's content. */
    private static void swipeUp(View window) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 450, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 160, 450 - i * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 160, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap on the marker with this title on the map shown last, once its markers are there. */
    private static void tapMarker(String title) throws InterruptedException {
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        waitFor(() -> shown.markers().stream().anyMatch(m -> title.equals(m.getTitle())));
        android.graphics.Point at = shown.toScreen(shown.markers().stream().filter(m -> title.equals(m.getTitle())).findFirst().get().getPosition());
        at.y -= 2;
        long now = SystemClock.uptimeMillis();
        shown.view().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shown.view().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGroupMadeOnTheCreateScreenGetsItsCode() throws Exception {
        MainTabActivity activity = openGroups();
        GroupMainFragment main = (GroupMainFragment) top(activity);
        click(main.rootView, R.id.btn_make_group);
        CreateGroupTestFragment create = (CreateGroupTestFragment) top(activity);

        click(create.rootView, R.id.create_btn);
        assertTrue(answer().contains(activity.getString(R.string.problem_title_input)));

        ((TextView) create.rootView.findViewById(R.id.name_edit)).setText("Team");
        ((TextView) create.rootView.findViewById(R.id.details_edit)).setText("Trip");
        // The meeting time, 16:00, with its reminder ten minutes before.
        String today = morning();
        Taps.tap(create.rootView.findViewById(R.id.clear_name));
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int hour = 9; hour < 16; hour++) {
            stepUp(picker.findViewById(R.id.hour_picker));
        }
        Taps.tap(picker.findViewById(R.id.cancel));
        assertEquals("16:00", ((TextView) create.rootView.findViewById(R.id.time_group)).getText().toString());
        Taps.tap(create.rootView.findViewById(R.id.plus_btn));
        Taps.tap(create.rootView.findViewById(R.id.plus_btn));
        Taps.tap(create.rootView.findViewById(R.id.create_btn));
        waitFor(() -> dialogText().matches("(?s).*" + activity.getString(2131886426) + "\\d{4}.*"));
        assertTrue(sent("add_group", "title", "Trip"));
        assertTrue(sent("add_group", "collection_time", today + " 16:00:00"));
        assertTrue(sent("add_group", "remind_time", today + " 15:50:00"));
        assertTrue(activity.isGroupCreated);
    }

    /**
     * The meeting place is chosen by tapping its marker on the map, then the sheet's button. On the new group's
     * screen, with a fix on 1F, the meeting place's Map opens the group map on the way there.
     */
    @Test
    public void theCollectionPlaceChosenOnTheMapGoesWithTheNewGroup() throws Exception {
        String me = thisDevice();
        MainTabActivity activity = openGroups();
        waitFor(() -> me.equals(MuseumDataManager.getInstance().getDeviceId()));
        click(((GroupMainFragment) top(activity)).rootView, R.id.btn_make_group);
        CreateGroupTestFragment create = (CreateGroupTestFragment) top(activity);
        click(create.rootView, R.id.time_txt);
        GroupSelectCollectionPlaceMapFragment map = (GroupSelectCollectionPlaceMapFragment) top(activity);

        // The Dinosaur Hall's marker is tapped (the Triceratops' has a place of its own).
        tapMarker("恐龍廳");
        assertEquals("Dinosaur Hall", map.titleText.getText().toString());
        // The sheet's bar expands it; a swipe up scrolls its content under the header, so the English button with its word
        // and play lie in the window.
        Taps.tap(map.getView().findViewById(R.id.poi_info_header_view_rl_bar));
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, map.sheetBehavior.getState());
        View mapWindow = map.getView().getRootView();
        swipeUp(mapWindow);
        assertEquals("English", map.enAudioLabel.getText().toString());
        assertShown(mapWindow, map.enAudioButton, map.enAudioLabel, map.playPauseButton);
        // Once the players have the place's audio ready (no Japanese here), the panel shows English's length; English
        // plays and play pauses it. The host plays the stand-in's second of audio out at once (its end stops and rewinds
        // the player), so the player's own thread waits meanwhile.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return map.durationText.getText().toString().equals("0:01");
        });
        shadowOf(map.enPlayer.getPlaybackLooper()).pause();
        Taps.tap(map.enAudioButton);
        assertTrue(map.enPlayer.getPlayWhenReady());
        Taps.tap(map.playPauseButton);
        assertFalse(map.enPlayer.getPlayWhenReady());
        shadowOf(map.enPlayer.getPlaybackLooper()).unPause();
        Taps.tap(map.navButton);
        assertEquals("Dinosaur Hall", create.titleText.getText().toString());
        assertEquals("1F", ((TextView) create.rootView.findViewById(R.id.collection_place_more_info)).getText().toString());

        ((TextView) create.rootView.findViewById(R.id.name_edit)).setText("Team");
        ((TextView) create.rootView.findViewById(R.id.details_edit)).setText("Trip");
        click(create.rootView, R.id.create_btn);
        waitFor(() -> sent("add_group", "ap_id", "101"));

        // The code's OK; the group's row comes with the group's next location answer (MainTabTask2 2).
        waitFor(() -> dialogText().contains(activity.getString(2131886426)));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rw_collect_ok_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.scanIntervalMs + 1000));
        GroupMap groupMap = openTheGroupsMap(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, groupMap.viewMode);
        // The meeting place's marker (at the Dinosaur Hall) shows on the floor it stands on, 1F; not on 2F, picked
        // from the floor list (2F on top), and again on 1F.
        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        BooleanSupplier placeShown = () -> shown.markers().stream().anyMatch(m -> m.isVisible()
                && new com.google.android.gms.maps.model.LatLng(24.15725, 120.66610).equals(m.getPosition()));
        assertTrue(placeShown.getAsBoolean());
        Taps.tap(groupMap.titleView);
        Taps.tap(groupMap.floorButtons.getChildAt(0));
        assertFalse(placeShown.getAsBoolean());
        Taps.tap(groupMap.titleView);
        Taps.tap(groupMap.floorButtons.getChildAt(1));
        assertTrue(placeShown.getAsBoolean());
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED, groupMap.sheetBehavior.getState());
        int[] at = new int[2];
        groupMap.getPoiTitleView().getLocationInWindow(at);
        assertTrue(at[1] + groupMap.getPoiTitleView().getHeight() <= groupMap.getView().getHeight());
        // The header's bar, which has no label, expands the sheet; a swipe up scrolls its content under the header, so
        // Close and the audio panel's controls lie in the window and take their taps.
        TextView bar = groupMap.getView().findViewById(R.id.poi_info_header_view_rl_bar);
        Taps.tap(bar);
        assertEquals("", bar.getText().toString());
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, groupMap.sheetBehavior.getState());
        View window = bar.getRootView();
        swipeUp(window);
        View close = groupMap.getView().findViewById(R.id.poi_info_view_tv_stop_navi);
        assertShown(window, close, groupMap.chineseAudioButton, groupMap.englishAudioButton, groupMap.playButton, groupMap.progressSeekBar);
        shadowOf(groupMap.englishPlayer.getPlaybackLooper()).pause(); // as on the place map, the second is not played out
        Taps.tap(groupMap.englishAudioButton);
        assertTrue(groupMap.englishPlayer.getPlayWhenReady());
        Taps.tap(groupMap.playButton);
        assertFalse(groupMap.englishPlayer.getPlayWhenReady());
        shadowOf(groupMap.englishPlayer.getPlaybackLooper()).unPause();
        Taps.tap(close);
        assertTrue(top(activity) instanceof GroupMembersTestFragment);
    }

    /** The meeting place's picture, not kept yet, comes to the group map's sheet and is kept for the next showing (decoded as a device decodes it). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGroupMapShowsAndKeepsTheMeetingPlacesPicture() throws Exception {
        String answer = sendAs("add_group", "title=Trip&name=Leader&device_id=other-phone&tel=&hour=3&remind_time=&collection_time=&ap_id=101");
        String key = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("key").getAsString();
        String me = thisDevice();
        sendAs("join_group", "key=" + key + "&name=Amy&tel=&device_id=" + me);
        MainTabActivity activity = openGroups();
        waitFor(() -> me.equals(MuseumDataManager.getInstance().getDeviceId()));
        GroupMap groupMap = openTheGroupsMap(activity);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return groupMap.posterImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });
        assertTrue(new java.io.File(activity.getFilesDir(), "e1.png").exists());
    }

    @Test
    public void joiningChecksTheNameAndCodeAndTellsAnUnknownCode() throws Exception {
        String key = groupOfAnotherVisitor();
        MainTabActivity activity = openGroups();
        click(((GroupMainFragment) top(activity)).rootView, R.id.btn_join_group);
        JoinGroupTestFragment join = (JoinGroupTestFragment) top(activity);

        click(join.rootView, R.id.submit_button);
        assertTrue(answer().contains(activity.getString(R.string.invalid_name)));
        join.nicknameInput.setText("Amy");
        click(join.rootView, R.id.submit_button);
        assertTrue(answer().contains(activity.getString(R.string.invalid_key)));
        join.firstInput.setText("12");
        click(join.rootView, R.id.submit_button);
        assertTrue(answer().contains(activity.getString(R.string.invalid_key)));

        join.firstInput.setText("9998");
        click(join.rootView, R.id.submit_button);
        waitFor(() -> dialogText().contains(activity.getString(R.string.unexpected_error)));
        // The message's OK closes the form, which the visitor opens again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(((GroupMainFragment) top(activity)).rootView, R.id.btn_join_group);
        JoinGroupTestFragment again = (JoinGroupTestFragment) top(activity);

        again.nicknameInput.setText("Amy");
        again.firstInput.setText(key);
        click(again.rootView, R.id.submit_button);
        waitFor(() -> dialogText().contains(activity.getString(R.string.success)));
        assertTrue(sent("join_group", "key", key));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(top(activity) instanceof JoinGroupTestFragment);
    }

    @Test
    public void theMembersListShowsWhereEachMemberIsAndLeavingTellsTheService() throws Exception {
        String key = groupOfAnotherVisitor();
        // The leader sets a gathering for tomorrow at 16:00, with its reminder at 15:45.
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        sendAs("update_group", "key=" + key + "&device_id=other-phone&remind_time=" + tomorrow + "+15:45:00&collection_time=" + tomorrow + "+16:00:00");
        String me = thisDevice();
        sendAs("join_group", "key=" + key + "&name=Amy&tel=&device_id=" + me);
        MainTabActivity activity = openGroups();
        // The start has taken that id (InitSessionRunnable).
        waitFor(() -> me.equals(MuseumDataManager.getInstance().getDeviceId()));
        GroupMainFragment main = (GroupMainFragment) top(activity);
        waitFor(() -> main.adapter != null && main.adapter.getItemCount() == 1);
        // The group's answer sets its reminder (TaskRunner); rung, it names the group, and its tap
        // tells the tabs it is a group's notice (FIND_FRIEND_NOTICE, MainTabTask).
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> alarms.getScheduledAlarms().stream().anyMatch(alarm -> key.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("group_key"))));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent rung = shadowOf(alarm.operation).getSavedIntent();
            if (key.equals(rung.getStringExtra("group_key"))) {
                new MyAlarmNoticeReceiver().onReceive(activity, rung);
            }
        }
        // The rung reminder is kept for the notices' history under the notification id it is posted
        // with (the app's own notice of the group's change may come first).
        int id = JsonParser.parseString(prefs.PrefsHelper.getPreferences(activity).getString("FIND_FRIEND_NOTICE", "").split(",,,")[0])
                .getAsJsonObject().get("notification_id").getAsInt();
        Notification notice = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(String.valueOf(id), id);
        assertEquals("Trip", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("FIND_FRIEND_NOTICE", shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("ALARM_CALLED_BY"));

        ((GroupListViewHolder) laidOut(main.recyclerView).findViewHolderForAdapterPosition(0)).touchArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupMembersTestFragment members = (GroupMembersTestFragment) top(activity);
        assertEquals("2", ((TextView) members.rootView.findViewById(R.id.group_member_count)).getText().toString());
        // The visitor's own row comes first once the group's places are answered (NoticeValueListener).
        waitFor(() -> ((GroupViewHolder) laidOut(members.membersRecyclerView).findViewHolderForAdapterPosition(0)).title.getText().toString().startsWith("Amy"));
        RecyclerView list = laidOut(members.membersRecyclerView);
        // A row spans the list, its floor apart from the name.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        // This device has sent no place: its row names no floor.
        assertEquals("", ((GroupViewHolder) list.findViewHolderForAdapterPosition(0)).subtitle.getText().toString());
        GroupViewHolder other = (GroupViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Leader", other.title.getText().toString());
        assertEquals("1F", other.subtitle.getText().toString());

        click(members.rootView, R.id.leave);
        ShadowDialog.getLatestDialog().findViewById(2131297842).performClick();
        waitFor(() -> sent("leave_group", "key", key));
    }

    /** The leader sets the gathering on the group's screen: its Edit opens the panel, whose time is picked and whose reminder is stepped. */
    @Test
    public void theLeaderSetsTheGatheringOnTheMembersScreen() throws Exception {
        String today = morning();
        String me = thisDevice();
        sendAs("add_group", "title=Trip&name=Amy&device_id=" + me + "&tel=&hour=3&remind_time=&collection_time=&ap_id=");
        MainTabActivity activity = openGroups();
        waitFor(() -> me.equals(MuseumDataManager.getInstance().getDeviceId()));
        GroupMainFragment main = (GroupMainFragment) top(activity);
        waitFor(() -> main.adapter != null && main.adapter.getItemCount() == 1 && main.recyclerView.getChildCount() == 1);
        Taps.tap(((GroupListViewHolder) main.recyclerView.findViewHolderForAdapterPosition(0)).touchArea);
        GroupMembersTestFragment members = (GroupMembersTestFragment) top(activity);
        waitFor(() -> members.isLeader);

        Taps.tap(members.rootView.findViewById(R.id.detail_action_bar_fl_edit));
        TextView time = members.rootView.findViewById(R.id.edit_meeting_time_info);
        // No time is set yet: the row reads as the panel's clear leaves it.
        assertEquals(activity.getString(R.string.whole_range), time.getText().toString());
        Taps.tap(time);
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int hour = 9; hour < 16; hour++) {
            stepUp(picker.findViewById(R.id.numberPickerHour));
        }
        Taps.tap(picker.findViewById(R.id.buttonOk));
        assertEquals("16:00", time.getText().toString());
        Taps.tap(members.rootView.findViewById(R.id.notice_increase_time));
        assertEquals("5", ((TextView) members.rootView.findViewById(R.id.notice_time_info)).getText().toString());
        Taps.tap(members.rootView.findViewById(R.id.edit_meeting_function));
        waitFor(() -> dialogText().contains(activity.getString(R.string.group_collection_place_updated)));
        assertTrue(sent("update_group", "collection_time", today + " 16:00:00"));
        assertTrue(sent("update_group", "remind_time", today + " 15:55:00"));
        answer();
        // Back closes the panel, and Refresh asks the service again: the new times show, and the
        // group's answer sets its reminder (TaskRunner).
        Taps.tap(members.rootView.findViewById(R.id.group_members_fragment_view_tv_back));
        Taps.tap(members.rootView.findViewById(R.id.group_members_refresh));
        TextView meeting = members.rootView.findViewById(R.id.group_member_meeting_time);
        waitFor(() -> meeting.getText().toString().endsWith(today + " 16:00"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> reminders(alarms, members.groupKey).equals(java.util.List.of(today + " 15:55")));

        // Opened again from the list and moved to 15:00, the gathering keeps its reminder of 5 minutes
        // and one alarm, at its new time: the old one is cancelled.
        Taps.tap(members.rootView.findViewById(R.id.group_members_fragment_view_tv_back));
        waitFor(() -> top(activity) == main && main.recyclerView.getChildCount() == 1);
        Taps.tap(((GroupListViewHolder) main.recyclerView.findViewHolderForAdapterPosition(0)).touchArea);
        GroupMembersTestFragment again = (GroupMembersTestFragment) top(activity);
        waitFor(() -> again != members && again.isLeader);
        Taps.tap(again.rootView.findViewById(R.id.detail_action_bar_fl_edit));
        assertEquals("5", ((TextView) again.rootView.findViewById(R.id.notice_time_info)).getText().toString());
        Taps.tap(again.rootView.findViewById(R.id.edit_meeting_time_info));
        picker = ShadowDialog.getLatestDialog();
        for (int hour = 9; hour < 15; hour++) {
            stepUp(picker.findViewById(R.id.numberPickerHour));
        }
        Taps.tap(picker.findViewById(R.id.buttonOk));
        Taps.tap(again.rootView.findViewById(R.id.edit_meeting_function));
        waitFor(() -> dialogText().contains(activity.getString(R.string.group_collection_place_updated)));
        assertTrue(sent("update_group", "remind_time", today + " 14:55:00"));
        answer();
        Taps.tap(again.rootView.findViewById(R.id.group_members_fragment_view_tv_back));
        Taps.tap(again.rootView.findViewById(R.id.group_members_refresh));
        TextView notice = again.rootView.findViewById(R.id.group_member_notice_time);
        waitFor(() -> notice.getText().toString().endsWith(today + " 14:55"));
        waitFor(() -> reminders(alarms, members.groupKey).equals(java.util.List.of(today + " 14:55")));

        // The panel's Clear drops the time, which Save (enabled by it) tells the service.
        Taps.tap(again.rootView.findViewById(R.id.detail_action_bar_fl_edit));
        Taps.tap(again.rootView.findViewById(R.id.clean_setting));
        assertEquals(activity.getString(R.string.whole_range), ((TextView) again.rootView.findViewById(R.id.edit_meeting_time_info)).getText().toString());
        assertTrue(again.rootView.findViewById(R.id.edit_meeting_function).isEnabled());
        Taps.tap(again.rootView.findViewById(R.id.edit_meeting_function));
        waitFor(() -> sent("update_group", "collection_time", "false"));
    }

    /** The times of the group's reminders set, oldest first. */
    private static java.util.List<String> reminders(ShadowAlarmManager alarms, String key) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        return alarms.getScheduledAlarms().stream().filter(alarm -> key.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("group_key")))
                .map(alarm -> format.format(new java.util.Date(alarm.triggerAtTime))).sorted().collect(java.util.stream.Collectors.toList());
    }

    /**
     * The meeting place's map shows the floors of the museum chosen in the hall chooser, centred on
     * it though the visitor's floor is the main museum's, where the map was opened first; a park
     * marker shows its exhibit's text.
     */
    @Test
    public void theMeetingPlaceMapShowsTheMuseumChosen() throws Exception {
        // A visitor not placed by the positioning yet (the app's data outlives a test).
        MuseumDataManager.getInstance().defaultBuildingInfo = null;
        MainTabActivity activity = openGroups();
        try {
            Taps.tap(((GroupMainFragment) top(activity)).rootView.findViewById(R.id.btn_make_group));
            Taps.tap(((CreateGroupTestFragment) top(activity)).rootView.findViewById(R.id.time_txt));
            MapStandIn museum = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
            waitFor(() -> museum.markers().stream().anyMatch(m -> "恐龍廳".equals(m.getTitle())));
            Taps.tap(com.dallavel.nmns.host.Waits.museumChoice(activity).findViewById(R.id.nine21_view));
            waitFor(() -> "8".equals(MuseumDataManager.getInstance().currentBuildingId));
            activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_group, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Taps.tap(((GroupMainFragment) top(activity)).rootView.findViewById(R.id.btn_make_group));
            Taps.tap(((CreateGroupTestFragment) top(activity)).rootView.findViewById(R.id.time_txt));
            MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
            waitFor(() -> shown.markers().stream().anyMatch(m -> "車籠埔斷層".equals(m.getTitle())));
            assertFalse(shown.markers().stream().anyMatch(m -> "恐龍廳".equals(m.getTitle())));
            assertEquals(24.04, shown.camera().target.latitude, 0.01);
            tapMarker("車籠埔斷層");
            GroupSelectCollectionPlaceMapFragment map = (GroupSelectCollectionPlaceMapFragment) top(activity);
            assertEquals("Fault Gallery", map.titleText.getText().toString());
            assertTrue(shadowOf(map.descWebView).getLastLoadDataWithBaseURL().data.contains("The rock layers"));
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            MuseumDataManager.getInstance().defaultBuildingInfo = null;
        }
    }

    /** The map screen opens on the member it was asked for; the members on its floor get markers with the group's next location answer. */
    @Test
    public void theMapButtonOpensTheGroupMapOnTheVisitorsOwnPlace() throws Exception {
        String key = groupOfAnotherVisitor();
        String me = thisDevice();
        sendAs("join_group", "key=" + key + "&name=Amy&tel=&device_id=" + me);
        MainTabActivity activity = openGroups();
        // The start has taken that id (InitSessionRunnable).
        waitFor(() -> me.equals(MuseumDataManager.getInstance().getDeviceId()));
        GroupMainFragment main = (GroupMainFragment) top(activity);
        waitFor(() -> main.adapter != null && main.adapter.getItemCount() > 0);
        ((GroupListViewHolder) laidOut(main.recyclerView).findViewHolderForAdapterPosition(0)).touchArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupMembersTestFragment members = (GroupMembersTestFragment) top(activity);

        click(members.rootView, R.id.group_members_map);
        GroupMap map = (GroupMap) top(activity);
        // The map is on this visitor; the members list may have been refreshed since (new member objects).
        assertEquals(me, ((GroupMember) map.getArguments().getSerializable("TARGET_MEMBER")).getDeviceId());
        assertFalse(map.isDetached());
        assertEquals("Group location", ((TextView) map.getView().findViewById(R.id.map_content_view_tv_action_bar_title)).getText().toString());

        MapStandIn shown = MapStandIn.maps().get(MapStandIn.maps().size() - 1);
        // While the group screens run, the app sends its place and takes the members' every scanIntervalMs (MainTabTask2 2).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.scanIntervalMs + 1000));
        waitFor(() -> shown.markers().stream().anyMatch(marker -> "Leader".equals(marker.getTitle())));
        assertEquals("1F", ((TextView) map.getView().findViewById(R.id.map_content_view_iv_floors_selector)).getText().toString());

        // Opened again after Back, the map shows the visitor's own marker at the indoor fix taken on 1F.
        Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
        Taps.tap(map.getView().findViewById(R.id.only_back_action_bar_fl_home));
        Taps.tap(members.rootView.findViewById(R.id.group_members_map));
        GroupMap again = (GroupMap) top(activity);
        assertEquals(24.15700, again.currentLocation.getLatitude(), 1e-9);
        waitFor(() -> again.userMarker != null && again.userMarker.getPosition().longitude == 120.66600);
        // The marker shows on the floor shown, and still after the next fix there.
        assertTrue(again.userMarker.isVisible());
        Positions.allowLocationAndFix(activity, 24.15710, 120.66610, 1);
        waitFor(() -> again.userMarker.getPosition().longitude == 120.66610);
        assertTrue(again.userMarker.isVisible());
        // The visitor walks up: the map follows to 2F and shows the marker and its circle there.
        Positions.allowLocationAndFix(activity, 24.15720, 120.66620, 2);
        TextView floors = again.getView().findViewById(R.id.map_content_view_iv_floors_selector);
        waitFor(() -> "2F".equals(floors.getText().toString()) && again.userMarker.getPosition().longitude == 120.66620);
        assertTrue(again.userMarker.isVisible());
        assertTrue(again.userAccuracyCircle.isVisible());
    }
}
