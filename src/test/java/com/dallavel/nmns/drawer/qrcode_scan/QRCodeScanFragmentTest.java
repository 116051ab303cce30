package com.dallavel.nmns.drawer.qrcode_scan;

import static com.dallavel.nmns.host.QrCodes.qrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraFrames;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's QR code scanner: the camera sees a code, the app decodes it and opens what it names. */
@RunWith(AppTestRunner.class)
public class QRCodeScanFragmentTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();

    @Before
    public void startService() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        // The app's message dialogs show one at a time; one left open by an earlier test would hold the next.
        com.google.gson.internal.d_2.f().b = false;
    }

    @After
    public void stopService() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
        CameraFrames.setImage(null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private MainTabActivity scan(String code) throws Exception {
        CameraFrames.setImage(qrCode(code));
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_qr_code_scan, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The system creates the preview's surface once it is shown.
        SurfaceView preview = (SurfaceView) ((QRCodeScanFragment) top(activity)).getBinding().getPreview();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    private static Fragment top(MainTabActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    @Test
    public void anExhibitsCodeOpensItsDetail() throws Exception {
        MainTabActivity activity = scan("https://qr.museum.example/exhibit?id=501");
        waitFor(() -> top(activity) instanceof ExhibitDetailFragment);
        ExhibitDetailFragment detail = (ExhibitDetailFragment) top(activity);
        waitFor(() -> detail.getExhibit() != null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = detail.requireView().findViewById(R.id.exhibitDetailHeadTitle);
        assertEquals("三角龍頭骨", title.getText().toString());
        assertEquals("1F", ((TextView) detail.requireView().findViewById(R.id.exhibitDetailFloor)).getText().toString());
        assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.exhibitChineseAudioButton).getVisibility());
        assertEquals(View.GONE, detail.requireView().findViewById(R.id.exhibitJapaneseAudioButton).getVisibility());
        assertEquals(View.VISIBLE, detail.getCoverImage().getVisibility());
        // The scanned code shows in the scanner's result text; the picture comes from the service.
        QRCodeScanFragment scanner = (QRCodeScanFragment) activity.getSupportFragmentManager().findFragmentByTag("QRCodeScanFragment");
        assertEquals("https://qr.museum.example/exhibit?id=501", ((TextView) scanner.getBinding().getTextView()).getText().toString());
        waitFor(() -> detail.getCoverImage().getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // The audio of the device's language (English here) loads from the service; play starts it, a second press pauses it.
        waitFor(() -> detail.getCurrentPlayer() != null && "0:01".contentEquals(detail.getDurationView().getText()));
        androidx.media3.exoplayer.ExoPlayer player = detail.getCurrentPlayer();
        assertEquals("EN", detail.getCurrentLanguage());
        assertEquals(ServiceAddress.resolve("https://img.museum.example/exh/501_en.mp3"),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(androidx.media3.common.Player.STATE_READY, player.getPlaybackState());
        detail.getPlayButton().performClick();
        assertTrue(player.getPlayWhenReady());
        assertEquals(R.drawable.baseline_pause_circle_primary_24, shadowOf(detail.getPlayButton().getDrawable()).getCreatedFromResId());
        detail.getPlayButton().performClick();
        assertEquals(false, player.getPlayWhenReady());
        assertEquals(R.drawable.baseline_play_circle_primary_24, shadowOf(detail.getPlayButton().getDrawable()).getCreatedFromResId());
        // Played again, the second of silence runs to its end: the player stops and the button shows play.
        detail.getPlayButton().performClick();
        waitFor(() -> !player.getPlayWhenReady());
        assertEquals(R.drawable.group_audio_play, shadowOf(detail.getPlayButton().getDrawable()).getCreatedFromResId());

        // The language menu offers the languages the exhibit has a title in.
        detail.getFloorContainer().performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(R.id.menu_item_japanese).isVisible());
        assertEquals(false, menu.getMenu().findItem(R.id.menu_item_chinese_tw).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_english));
        assertEquals("Triceratops skull", title.getText().toString());

        // The exhibit dialogs' close button, which the page does not bind, does not show; the
        // page's title bar shows its back button, which goes back to the scanner (the camera
        // sees the code no more).
        assertEquals(View.GONE, detail.requireView().findViewById(R.id.btn_dialog_close).getVisibility());
        android.widget.ImageView back = detail.requireView().findViewById(R.id.only_back_action_bar_img);
        assertNotNull(back.getDrawable());
        CameraFrames.setImage(null);
        com.dallavel.nmns.host.Taps.tap(back);
        waitFor(() -> top(activity) instanceof QRCodeScanFragment);
    }

    @Test
    public void leavingAnExhibitsDetailAtOnceGoesBackToTheScanner() throws Exception {
        MainTabActivity activity = scan("https://qr.museum.example/exhibit?id=501");
        waitFor(() -> top(activity) instanceof ExhibitDetailFragment && ((ExhibitDetailFragment) top(activity)).getExhibit() != null);
        // Back as soon as the page has its exhibit, while its audio players are still being made
        // on another thread: the code's one page closes, and the scanner it hid shows again.
        CameraFrames.setImage(null);
        ExhibitDetailFragment page = (ExhibitDetailFragment) top(activity);
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top(activity) instanceof QRCodeScanFragment);
        assertFalse(top(activity).isHidden());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The players the page's loader thread asks for after it closed are not made.
        assertFalse(page.isAdded());
        page.setChinesePlayer(null);
        new com.dallavel.nmns.TaskRunnable(10, page, new ExhibitPlayerListener(page)).run();
        assertNull(page.getChinesePlayer());
    }

    @Test
    public void anExhibitsAudioStillPlaysWhenTheAppComesBack() throws Exception {
        MainTabActivity activity = scan("https://qr.museum.example/exhibit?id=501");
        waitFor(() -> top(activity) instanceof ExhibitDetailFragment);
        ExhibitDetailFragment detail = (ExhibitDetailFragment) top(activity);
        waitFor(() -> detail.getCurrentPlayer() != null && "0:01".contentEquals(detail.getDurationView().getText()));
        CameraFrames.setImage(null);
        // The visitor leaves the app and comes back to the page, then presses play.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        com.dallavel.nmns.host.Taps.tap(detail.getPlayButton());
        assertNotNull("no player after coming back", detail.getCurrentPlayer());
        // Its second of silence plays to its end, and the button shows play again.
        waitFor(() -> shadowOf(detail.getPlayButton().getDrawable()).getCreatedFromResId() == R.drawable.group_audio_play);
    }

    @Test
    public void anExhibitGroupsCodeOpensTheGroup() throws Exception {
        MainTabActivity activity = scan("https://qr.museum.example/exhibit_group?id=3");
        // The start-up's location permission request (MainTabTask 3), which names no screen, is passed over.
        android.content.Intent[] opened = new android.content.Intent[1];
        waitFor(() -> {
            android.content.Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertEquals(ExhGroupActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("3", opened[0].getStringExtra("key_egr_id"));
        // The group's screen lists its exhibits.
        ExhGroupActivity group = Robolectric.buildActivity(ExhGroupActivity.class, opened[0]).setup().get();
        androidx.recyclerview.widget.RecyclerView list = group.findViewById(2131297834);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("恐龍化石", ((TextView) group.findViewById(2131298233)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // Its own title bar tops the window: no app bar shows above it.
        View bar = group.findViewById(R.id.hint_action_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertTrue(bar.getHeight() > 0 && at[1] == 0);
    }

    @Test
    public void anExhibitsCodeWithoutAnIdLeavesTheScannerOpen() throws Exception {
        MainTabActivity activity = scan("https://qr.museum.example/exhibit");
        QRCodeScanFragment scanner = (QRCodeScanFragment) top(activity);
        waitFor(() -> "https://qr.museum.example/exhibit".contentEquals(((TextView) scanner.getBinding().getTextView()).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(top(activity) instanceof QRCodeScanFragment);
    }

    @Test
    public void aCodeThatIsNoExhibitsAsksBeforeOpeningIt() throws Exception {
        MainTabActivity activity = scan("https://www.example.org/page");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(top(activity) instanceof QRCodeScanFragment);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
