package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alrirex.android.sdk._internal.IndoorEngine;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.PoiListFragment;
import com.dallavel.nmns.located_navi.PoiListPagerAdapter;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.service.NMNSFirebaseMessagingService;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Duration;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The start fetches the museum's beacons and scans for them; a beacon seen near posts its notice, whose tap opens it. */
@RunWith(AppTestRunner.class)
public class BeaconTest {

    /** An iBeacon advertisement (flags, then Apple's manufacturer data) with this major and minor, sent at -59 dBm at 1 m. */
    private static byte[] advertisement(int major, int minor) {
        byte[] raw = new byte[30];
        byte[] head = {2, 1, 6, 26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, raw, 0, head.length);
        raw[25] = (byte) (major >> 8);
        raw[26] = (byte) major;
        raw[27] = (byte) (minor >> 8);
        raw[28] = (byte) minor;
        raw[29] = (byte) -59;
        return raw;
    }

    /** Starts the app with the radio on (a new start: no beacon list in memory); it sees the entrance beacon (301/1) near and posts its notice, whose tap opens the app on it. */
    private static MainTabActivity seeTheEntranceBeaconAndTapItsNotice() throws Exception {
        MuseumDataManager.getInstance().beaconData = null;
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter radio = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(radio).setEnabled(true);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        Waits.waitFor(() -> MuseumDataManager.getInstance().beaconData != null, 20000);
        ScanCallback scan = shadowOf(radio.getBluetoothLeScanner()).getScanCallbacks().iterator().next();

        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, advertisement(301, 1)));
        scan.onScanResult(1, new ScanResult(radio.getRemoteDevice("00:11:22:33:44:55"), record, -59, 0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Waits.waitFor(() -> shadowOf(notifications).size() > 0, 20000);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Welcome to the museum", shown.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainTabActivity opened = Robolectric.buildActivity(MainTabActivity.class, tap).setup().get();
        Waits.waitFor(() -> opened.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) != null, 10000);
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof ExhibitDetailFragment);
        return opened;
    }

    /** The drawer's history of the activity, laid out in its window, and the row of the beacon's notice (notices of other tests may be listed too: the push history is one for the process). */
    private static View historyRowOfTheBeacon(MainTabActivity activity) {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_message, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NotificationHistoryFragment history = (NotificationHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        int row = 0;
        while (!(history.adapter.items.get(row) instanceof com.dallavel.nmns.model.beacon.BeaconData)) {
            row++;
        }
        return history.recyclerView.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void aBeaconSeenNearPostsItsNoticeWhoseTapOpensIt() throws Exception {
        MuseumServiceStub stub = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            MainTabActivity opened = seeTheEntranceBeaconAndTapItsNotice();

            // The notice stays in the drawer's history with its picture, which stays through the list's layouts.
            View row = historyRowOfTheBeacon(opened);
            ImageView picture = row.findViewById(R.id.img_notification);
            Waits.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null, 10000);
            row.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
            // Its row opens the page again, titled as the tap titles it.
            Taps.tap(row);
            ExhibitDetailFragment page = (ExhibitDetailFragment) opened.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            assertEquals("Museum notice", ((app.databinding.ToolbarLayoutBinding) page.getBinding().toolbar).titleText.getText().toString());
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /** The Dinosaur Hall's beacon (302/7, the T. rex): its notice's row in Messages opens the exhibit's page, whose Show on the map leads the way on the Map tab; End brings back the page. */
    @Test
    public void anExhibitsNoticePageShowsItOnTheMapAndEndBringsThePageBack() throws Exception {
        MuseumServiceStub stub = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            MuseumDataManager.getInstance().beaconData = null;
            Application app = RuntimeEnvironment.getApplication();
            BluetoothAdapter radio = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            shadowOf(radio).setEnabled(true);
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Waits.waitFor(() -> MuseumDataManager.getInstance().beaconData != null, 20000);
            ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                    ReflectionHelpers.ClassParameter.from(byte[].class, advertisement(302, 7)));
            shadowOf(radio.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                    .onScanResult(1, new ScanResult(radio.getRemoteDevice("00:11:22:33:44:56"), record, -59, 0));
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Waits.waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> "T. rex Skeleton".equals(n.extras.getString(Notification.EXTRA_TITLE))), 20000);

            Taps.tap(historyRowOfTheBeacon(activity));
            ExhibitDetailFragment page = (ExhibitDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            Waits.waitFor(() -> page.getExhibit() != null, 10000);
            // Location allowed (the first indoor fix off the plans); the page's Show on the map.
            Positions.allowLocationAndFix(activity, 24.17000, 120.68000, 0);
            Taps.tap(page.getActionButton());
            LocatedNaviFragment map = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
            Waits.waitFor(() -> map != null && map.isMapReady && map.currentPoi != null, 10000);
            assertEquals("101", map.currentPoi.getId());
            assertTrue(map.isExhibitNavi);
            // In the hall, Start navigation routes to the exhibit; End brings back its page.
            IndoorEngine.getInstance().onFix(24.15700, 120.66600, 1, 2f, 0f);
            shadowOf(Looper.getMainLooper()).idle();
            Taps.tap(map.nextRouteButton);
            Waits.waitFor(() -> map.navigationalRoute != null, 10000);
            Taps.tap(map.finishButton);
            Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof ExhibitDetailFragment, 10000);
            ExhibitDetailFragment back = (ExhibitDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            assertEquals("101", back.getExhibit().getPoi_id());
            // Shown on the map again, the visitor picks the Triceratops from the Map tab's list: its route's End brings no page back.
            Taps.tap(back.getActionButton());
            Waits.waitFor(() -> map.isExhibitNavi && !back.isAdded(), 10000);
            Taps.tap(map.rootView.findViewById(R.id.poi_list_button));
            PoiListFragment list = (PoiListFragment) activity.getSupportFragmentManager().findFragmentByTag("PoiListFragment");
            RecyclerView exhibits = ((View) ((PoiListPagerAdapter) list.categoryPager.getAdapter()).pageViews.get(0)).findViewById(R.id.poiList);
            int row = 0;
            while (!"Triceratops Skull".equals(((TextView) exhibits.getChildAt(row).findViewById(R.id.poiTitle)).getText().toString())) {
                row++;
            }
            Taps.tap(exhibits.getChildAt(row));
            Waits.waitFor(() -> map.navigationalRoute != null && "103".equals(map.routePoi.getId()), 10000);
            Taps.tap(map.finishButton);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("tab_name_located_navigation", activity.tabHost.getCurrentTabTag());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) == null);
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /** A notice picture whose address answers with no picture (decoded as none with native graphics) is not kept as one: each showing asks for it again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNoticePictureThatDoesNotComeIsAskedForAgain() throws Exception {
        Path data = MuseumServiceStub.copyOfTheData();
        Path beacons = data.resolve("beacon.json");
        Files.write(beacons, new String(Files.readAllBytes(beacons), StandardCharsets.UTF_8).replace("img/welcome.png", "img/welcome").getBytes(StandardCharsets.UTF_8));
        MuseumServiceStub stub = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            MainTabActivity opened = seeTheEntranceBeaconAndTapItsNotice();
            // The notice and then its page asked for its picture and got none; the history's row asks again.
            Waits.waitFor(() -> requests(stub, "welcome") == 2, 10000);
            historyRowOfTheBeacon(opened);
            Waits.waitFor(() -> requests(stub, "welcome") == 3, 10000);
            assertFalse(new File(opened.getFilesDir(), "welcome").exists());
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /**
     * Once the service's beacon list is newer than the one kept, its version list (api_list, pushed as
     * an api_update) makes the app ask for the beacon list again; until then the kept list serves.
     */
    @Test
    public void aNewerBeaconListOfTheServiceIsFetchedAgain() throws Exception {
        Path data = MuseumServiceStub.copyOfTheData();
        MuseumServiceStub stub = new MuseumServiceStub(data);
        String address = stub.start();
        System.setProperty(ServiceAddress.SETTING, address);
        try {
            // A new start of the process, with no beacon list in memory (an earlier test's is not this start's).
            MuseumDataManager.getInstance().beaconData = null;
            Robolectric.buildActivity(MainTabActivity.class).setup();
            // The list is fetched and kept with its version, so it is not asked for while that version holds.
            Waits.waitFor(() -> requests(stub, "get_beacon") > 0
                    && !RequestDispatcher.isPathEnabled("get_beacon", MuseumDataManager.getInstance().currentKey), 20000);
            // Requests of this start still on their way arrive.
            Thread.sleep(1000);
            long asked = requests(stub, "get_beacon");

            Path beacons = data.resolve("beacon.json");
            Files.setLastModifiedTime(beacons, FileTime.fromMillis(Files.getLastModifiedTime(beacons).toMillis() + 3600000));
            String versions;
            try (java.io.InputStream in = new java.net.URL(address + "/api/api_list").openStream()) {
                versions = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            // A push with its notification part, as the service sends it (the app reads it from every push).
            android.os.Bundle push = new android.os.Bundle();
            push.putString("gcm.n.e", "1");
            push.putString("gcm.notification.title", "Update");
            push.putString("firebase_type", "api_update");
            push.putString("body", versions);
            Robolectric.setupService(NMNSFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
            Waits.waitFor(() -> requests(stub, "get_beacon") > asked, 20000);
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    private static long requests(MuseumServiceStub stub, String endpoint) {
        return stub.received.stream().filter(r -> endpoint.equals(r.get("endpoint"))).count();
    }
}
