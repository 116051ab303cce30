/*
 * Exercises the account drawer end to end against a local MuseumServiceStub: password, Google and
 * Facebook logins, member cards, the user's code, the visitor and staff sign homes, certificates,
 * study radar and puzzles. Helpers chain the steps: openAccount and logIn reach the account page
 * and a login, signInThrough runs a sign-in screen and hands its result back, and signHome,
 * staffHome, session and page find screens and rows once layout has made them. waitFor polls while
 * idling the main looper. The stub's request log counts requests, and its held latches delay
 * answers. tearDown closes camera screens and clears the shared state.
 */
package com.dallavel.nmns.drawer.nmns_account;

import static com.dallavel.nmns.host.QrCodes.qrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.camera.core.CameraFrames;

import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleListActivity;
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleLockTutorialFragment;
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleSelfieActivity;
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleSelfieEditFragment;
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleViewHolder;
import com.dallavel.nmns.drawer.nmns_account.sign.CertDataEditFragment;
import com.dallavel.nmns.drawer.nmns_account.sign.CertListFragment;
import com.dallavel.nmns.drawer.nmns_account.sign.DayActivitySignHolder;
import com.dallavel.nmns.drawer.nmns_account.sign.SASignActQRCodeActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SASignQRCodeScanActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SASignedUserListActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignDayItemHolder;
import com.dallavel.nmns.drawer.nmns_account.sign.SignChartWebviewActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignQRCodeScanActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignScanDialog;
import com.dallavel.nmns.drawer.nmns_account.sign.SignStatsHolder;
import com.dallavel.nmns.drawer.nmns_account.sign.SignUserQRCodeActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.StudyRadarDoneListActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.StudyRadarFragment;
import com.dallavel.nmns.drawer.nmns_account.sign.SurveyWebViewActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch.MultiTypeCallback;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.sign.SASignHomeActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignHomeActivity;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
public class AccountDrawerTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test has its own stub and its own
     * request log.
     */
    private final MuseumServiceStub stub = new MuseumServiceStub();
    private MainTabActivity activity;
    /**
     * The stub's address, kept so that a test which points the app at another stub can point it
     * back afterwards.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = stub.start();
        System.setProperty(ServiceAddress.SETTING, base);
        // The stored login and the manager's card feedback are cleared before the activity is
        // built, so the account page starts logged out with no cards loaded.
        UserLoginManager.getInstance().clearLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
        MuseumDataManager.getInstance().qrCodeFeedback = null;
        // A message left open by an earlier test class would keep the next one from showing.
        com.google.gson.internal.DialogHelper.getInstance().b = false;
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Runs what the activity posted while starting, before any test steps in.
        idle();
    }

    /** Camera screens opened by a test, closed after it so that their cameras stop. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Records the controller before setting it up, so that tearDown can pause, stop and destroy
     * the screen. The tests use it for screens that start a camera.
     */
    private <T extends android.app.Activity> T open(org.robolectric.android.controller.ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            // Each recorded screen goes through pause, stop and destroy, in the order of the
            // activity lifecycle.
            controller.pause().stop().destroy();
        }
        // A login left stored would show the next test's account page logged in.
        UserLoginManager.getInstance().clearLoginInfo(activity);
        MuseumDataManager.getInstance().qrCodeFeedback = null;
        // Clearing the fake camera image keeps a code set by one test from reaching a scanner in
        // the next.
        CameraFrames.setImage(null);
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for at most 10 seconds, idling and sleeping 20 ms between checks. It idles once more
     * after the loop, then asserts the condition, so a timeout fails here as a plain assertion
     * error.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // This last idle also runs callbacks posted during the final check, before the condition
        // is read once more.
        idle();
        assertTrue(condition.getAsBoolean());
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    /**
     * The drawer's service item shows the account page in the main container. The cast fails if
     * any other page is on top.
     */
    private UserInfoFragment openAccount() {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_service, 0);
        idle();
        return (UserInfoFragment) top();
    }

    /**
     * The dialog's text as shown in its android.R.id.message view.
     */
    private static String message(Dialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void logsInWithAccountAndPasswordAndLogsOut() throws Exception {
        UserInfoFragment info = openAccount();
        // Starts logged out, and the logout button is hidden.
        assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        assertEquals(View.GONE, info.logoutButton.getVisibility());
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();

        View button = login.rootView.findViewById(R.id.login_button);
        button.performClick();
        // The empty-field error is set by the click itself, so it is read without idling first.
        assertEquals(activity.getString(R.string.register_nmns_empty_field_tip), String.valueOf(login.inputLayout.getError()));

        login.inputField.setText("visitor01");
        ((TextView) login.rootView.findViewById(R.id.et_password)).setText("wrong2024");
        button.performClick();
        // With the account and a wrong password filled in, the click shows the privacy terms
        // first, because this test never stored the privacy agreement.
        idle();
        // First the privacy terms: ticking the box makes the confirm text send the login.
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.agree)).setChecked(true);
        // The confirm view is found by a raw resource id. The wait then needs a dialog other than
        // the privacy one, which the answer to the login brings.
        privacy.findViewById(2131297613).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog() != null);
        Dialog error = ShadowDialog.getLatestDialog();
        // The stub refuses wrong2024: the error dialog shows the incorrect-account message, and no
        // login is stored.
        assertEquals(activity.getString(R.string.data_incorrect_account_password), message(error));
        assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        // Dismissed, so that the next read of the latest dialog sees the one the next login shows.
        error.dismiss();

        ((TextView) login.rootView.findViewById(R.id.et_password)).setText("museum2024");
        button.performClick();
        // With museum2024 the stub accepts the login. loggedIn waits for it and goes back to the
        // account page through the done message.
        loggedIn(info);
        assertEquals("visitor01", UserLoginManager.getInstance().getLoginInfo(activity).getUserName());
        assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
        // The name view shows a masked form of the account name; only its ending is checked.
        assertTrue(String.valueOf(info.nameView.getText()).endsWith("*i*i*o*0*"));

        info.logoutButton.performClick();
        // Logout is done once the stored login is null. The stub's log must then hold a logout
        // request.
        waitFor(() -> UserLoginManager.getInstance().getLoginInfo(activity) == null);
        assertNotNull(stub.received.stream().filter(r -> "logout".equals(r.get("endpoint"))).findFirst().orElse(null));
        // The answer's login change refreshes the page, which tells the visitor.
        assertEquals(View.GONE, info.logoutButton.getVisibility());
        // Logged out, the name is empty and the loading view is hidden again.
        assertEquals("", String.valueOf(info.nameView.getText()));
        assertEquals(View.GONE, info.rootView.findViewById(R.id.user_info_loading).getVisibility());
        assertEquals(activity.getString(R.string.account_login_changed),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText()));
    }

    @Test
    public void theLoginPageShowsTheFirstRuleTheInputBreaksAndSendsNothing() throws Exception {
        // The home tab's fragment is fetched by tab name. The wait makes sure its banner pager is
        // laid out with pages, so that the touch below lands over a real banner.
        com.dallavel.nmns.homepage.HomePageFragment home = (com.dallavel.nmns.homepage.HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.listener != null
                && home.viewPager.getAdapter() == home.pagerAdapter && home.viewPager.getChildCount() > 0);
        UserInfoFragment info = openAccount();
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();
        // A tap on the page's blank margin, over the home page's banner beneath, stays on the page
        // (what the start asked for is taken first).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            idle();
        }
        // The touch goes to x = 4 and to the vertical middle of the banner, in window coordinates.
        // For example, a banner at y = 300 that is 400 high gives y = 500.
        int[] banner = new int[2];
        home.viewPager.getLocationInWindow(banner);
        long now = android.os.SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // DOWN, then UP 60 ms later, form a tap sent from the window's root view, so it reaches
        // whatever view is on top at that point.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 4, banner[1] + home.viewPager.getHeight() / 2, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_UP, 4, banner[1] + home.viewPager.getHeight() / 2, 0));
        idle();
        // No activity was started and the login page is still on top, so the banner under the page
        // did not get the tap.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        assertTrue(top() == login);
        View button = login.rootView.findViewById(R.id.login_button);
        TextView password = login.rootView.findViewById(R.id.et_password);
        com.google.android.material.textfield.TextInputLayout passwordLayout = login.rootView.findViewById(R.id.til_password);

        // The account rules are checked one at a time, each click leaving its error on the account
        // layout: abc is too short, and visitor#01 has a format error.
        login.inputField.setText("abc");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_min_length_tip), String.valueOf(login.inputLayout.getError()));
        login.inputField.setText("visitor#01");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_invalid_format_tip), String.valueOf(login.inputLayout.getError()));

        // With a valid account, the password is checked next: abc12 is too short, and 12345678 is
        // long enough but still gets the format error, so digits alone do not pass.
        login.inputField.setText("visitor01");
        password.setText("abc12");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_min_length_tip), String.valueOf(passwordLayout.getError()));
        password.setText("12345678");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_invalid_format_tip), String.valueOf(passwordLayout.getError()));
        // After idling, the log must hold no login request, since each click stopped at a field
        // error.
        idle();
        assertFalse(stub.received.stream().anyMatch(r -> "login".equals(r.get("endpoint"))));
    }

    /** Signs in through the login page as a visitor would, the privacy terms already agreed. */
    private UserInfoFragment logIn() throws InterruptedException {
        // The account and password the stub accepts.
        return logIn("visitor01", "museum2024");
    }

    private UserInfoFragment logIn(String account, String password) throws InterruptedException {
        // Storing the privacy agreement first skips the privacy dialog, so the login button sends
        // the request at once.
        MultiTypeCallback.putBooleanPreference(activity, "key_nmns_privacy_agree", true);
        UserInfoFragment info = openAccount();
        // Needs a logged-out start, so a second login in the same test fails here unless the first
        // was logged out.
        assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();
        login.inputField.setText(account);
        ((TextView) login.rootView.findViewById(R.id.et_password)).setText(password);
        login.rootView.findViewById(R.id.login_button).performClick();
        loggedIn(info);
        return info;
    }

    /** Waits for the login, then OK on its message goes back to the account page. */
    private void loggedIn(UserInfoFragment info) throws InterruptedException {
        // Waits for the stored login and checks the done message. It then taps that dialog's view
        // with a raw resource id and waits until the account page is on top again.
        waitFor(() -> UserLoginManager.getInstance().isLoggedIn(activity));
        assertEquals(activity.getString(R.string.account_login_done),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText()));
        ShadowDialog.getLatestDialog().findViewById(2131297842).performClick();
        waitFor(() -> top() == info);
    }

    /**
     * The device holds the account; the login page's button of a sign-in service starts that
     * service's screen, whose answer comes back to the tabs. Gives the login page.
     */
    private LoginAccountFragment signInThrough(UserInfoFragment info, int button, Class<? extends android.app.Activity> service,
            android.accounts.Account account) {
        // Stores the privacy agreement, then gives the fake account manager the account the
        // sign-in screen is to pick.
        MultiTypeCallback.putBooleanPreference(activity, "key_nmns_privacy_agree", true);
        shadowOf(android.accounts.AccountManager.get(activity)).addAccount(account);
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();
        login.rootView.findViewById(button).performClick();
        // Takes started-for-result intents one by one, skipping those with no component or another
        // class, until one names the service's screen or none are left.
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && (started.intent.getComponent() == null
                || !service.getName().equals(started.intent.getComponent().getClassName())));
        // The service's screen is run alone, and its result code and data are handed back to the
        // tabs activity as if that screen had returned. This is how the login page gets the
        // account.
        android.app.Activity screen = Robolectric.buildActivity(service, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return login;
    }

    @Test
    public void googleSignInTakesTheDevicesAccountToTheService() throws Exception {
        UserInfoFragment info = openAccount();
        signInThrough(info, R.id.google_login_button, SignInHubActivity.class,
                new android.accounts.Account("visitor02@example.com", "com.google"));
        // Waits for exactly one google_login request and a non-empty server token, then goes
        // through the done message.
        waitFor(() -> requests("google_login") == 1 && !android.text.TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(activity)));
        loggedIn(info);
        // The stored login's type is the value this route gives, 2, where the Facebook route gives
        // 1.
        assertEquals(2, UserLoginManager.getInstance().getLoginInfo(activity).getLoginType());
        assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
    }

    @Test
    public void facebookSignInTakesTheDevicesAccountAndItsProfileToTheService() throws Exception {
        UserInfoFragment info = openAccount();
        signInThrough(info, R.id.facebook_login_button, com.facebook.FacebookActivity.class,
                new android.accounts.Account("visitor03@example.com", "com.facebook.auth.login"));
        // Signed in with the permissions asked, then the account's profile goes to the service.
        assertTrue(com.facebook.AccessToken.getCurrentAccessToken().getPermissions().contains("email"));
        // One fb_login request and a stored server token mark the end of the sign-in.
        waitFor(() -> requests("fb_login") == 1 && !android.text.TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(activity)));
        Map<String, String> sent = stub.received.stream().filter(r -> "fb_login".equals(r.get("endpoint"))).findFirst().get();
        // The request carries the device account's address as email and visitor03 as name.
        assertEquals("visitor03@example.com", sent.get("email"));
        assertEquals("visitor03", sent.get("name"));
        loggedIn(info);
        assertEquals(1, UserLoginManager.getInstance().getLoginInfo(activity).getLoginType());
        assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
    }

    @Test
    public void aFacebookSignInWithAnExpiredTokenOnTheDeviceSignsInAnew() throws Exception {
        // A token whose expiry is a minute past (now minus 60_000 ms) is already on the device,
        // yet the sign-in still reaches the service and logs in.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("old-token",
                com.facebook.FacebookSdk.getApplicationId(), "1003", null, null, null, null,
                new java.util.Date(System.currentTimeMillis() - 60_000), null, null));
        try {
            UserInfoFragment info = openAccount();
            signInThrough(info, R.id.facebook_login_button, com.facebook.FacebookActivity.class,
                    new android.accounts.Account("visitor03@example.com", "com.facebook.auth.login"));
            waitFor(() -> requests("fb_login") == 1 && !android.text.TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(activity)));
            loggedIn(info);
        } finally {
            // The new token would let the next Facebook sign-in skip the sign-in screen.
            com.facebook.AccessToken.setCurrentAccessToken(null);
        }
    }

    /**
     * A Facebook login still held on the device whose profile Facebook no longer gives (the login
     * revoked): the visitor is told the login failed, and the login page is usable again.
     */
    @Test
    public void aFacebookSignInWhoseProfileIsRefusedSaysItFailed() throws Exception {
        // The agreement is stored and the login page opened before the token is set.
        MultiTypeCallback.putBooleanPreference(activity, "key_nmns_privacy_agree", true);
        UserInfoFragment info = openAccount();
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();
        // This token's expiry is an hour ahead (now plus 3_600_000 ms), so it looks valid, and the
        // Facebook button uses it without the sign-in screen.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("revoked-token",
                com.facebook.FacebookSdk.getApplicationId(), "1003", null, null, null, null,
                new java.util.Date(System.currentTimeMillis() + 3_600_000), null, null));
        try {
            login.rootView.findViewById(R.id.facebook_login_button).performClick();
            // The loading view hides once the failure is handled. The message then names Facebook,
            // no fb_login request was sent and nothing is logged in.
            waitFor(() -> login.rootView.findViewById(R.id.login_loading).getVisibility() == View.GONE);
            assertEquals(activity.getString(R.string.fb_login_fail_msg, "Facebook"), message(ShadowDialog.getLatestDialog()));
            assertEquals(0, requests("fb_login"));
            assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        } finally {
            com.facebook.AccessToken.setCurrentAccessToken(null);
        }
    }

    /** Signs in through the button and, while the service holds its answer, goes back to the account page. */
    private void leaveTheLoginPageBeforeTheAnswer(UserInfoFragment info, int button, Class<? extends android.app.Activity> service,
            android.accounts.Account account, String endpoint) throws InterruptedException {
        // The request is counted while the stub still holds its answer, so the back tap falls
        // between the request and the answer.
        LoginAccountFragment login = signInThrough(info, button, service, account);
        waitFor(() -> requests(endpoint) == 1);
        login.rootView.findViewById(R.id.backbutton_lay).performClick();
        idle();
        assertTrue(top() == info);
    }

    /**
     * The visitor leaves the login page while the service still weighs a Facebook sign-in, which it
     * then refuses: its late answer finds the page gone, and the app stays on the account page.
     */
    @Test
    public void aRefusedFacebookSignInAnsweredAfterTheLoginPageIsLeftKeepsTheAccountPage() throws Exception {
        UserInfoFragment info = openAccount();
        // refused makes the stub deny this address, and held keeps the fb_login answer back until
        // the latch counts down.
        stub.refused.add("visitor03@example.com");
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        stub.held.put("fb_login", answer);
        // Set by the queue's finish listener once the fb_login request has completed, so the test
        // knows the refusal has been handed over.
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        try {
            leaveTheLoginPageBeforeTheAnswer(info, R.id.facebook_login_button, com.facebook.FacebookActivity.class,
                    new android.accounts.Account("visitor03@example.com", "com.facebook.auth.login"), "fb_login");
            // The app's request queue tells when the answer has been handed to the login.
            ((com.android.volley.RequestQueue) com.dallavel.nmns.manager.ApiRequestManager.getTagInstance().tertiary)
                    .addRequestFinishedListener(request -> {
                        // Any finished request whose URL contains fb_login counts.
                        if (request.getUrl().contains("fb_login")) {
                            answered.set(true);
                        }
                    });
            // The listener is registered before the latch is released, so the finish cannot pass
            // unseen.
            answer.countDown();
            waitFor(answered::get);
            // After the refusal the account page is still on top and nothing is logged in.
            assertTrue(top() == info);
            assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        } finally {
            // Counting down again in finally frees the stub's held answer even when the test
            // failed before the release. A count-down on a latch already at zero does nothing.
            answer.countDown();
            // The token the sign-in left on the device is cleared, so it does not carry over into
            // the next Facebook test.
            com.facebook.AccessToken.setCurrentAccessToken(null);
        }
    }

    /**
     * The visitor leaves the login page while the service still weighs a Facebook sign-in, which it
     * then grants: the visitor is signed in all the same, and the account page shows it.
     */
    @Test
    public void aFacebookSignInAnsweredAfterTheLoginPageIsLeftStillSignsIn() throws Exception {
        UserInfoFragment info = openAccount();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        stub.held.put("fb_login", answer);
        try {
            leaveTheLoginPageBeforeTheAnswer(info, R.id.facebook_login_button, com.facebook.FacebookActivity.class,
                    new android.accounts.Account("visitor03@example.com", "com.facebook.auth.login"), "fb_login");
            answer.countDown();
            // The answer comes after the page is gone, yet the login is stored: type 1, with the
            // logout button shown.
            waitFor(() -> UserLoginManager.getInstance().isLoggedIn(activity));
            assertEquals(1, UserLoginManager.getInstance().getLoginInfo(activity).getLoginType());
            assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
        } finally {
            answer.countDown();
            com.facebook.AccessToken.setCurrentAccessToken(null);
        }
    }

    /** As for Facebook: a Google sign-in the service grants after the visitor left the login page still signs the visitor in. */
    @Test
    public void aGoogleSignInAnsweredAfterTheLoginPageIsLeftStillSignsIn() throws Exception {
        UserInfoFragment info = openAccount();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        stub.held.put("google_login", answer);
        try {
            leaveTheLoginPageBeforeTheAnswer(info, R.id.google_login_button, SignInHubActivity.class,
                    new android.accounts.Account("visitor02@example.com", "com.google"), "google_login");
            answer.countDown();
            // The same checks for Google, whose stored login type is 2.
            waitFor(() -> UserLoginManager.getInstance().isLoggedIn(activity));
            assertEquals(2, UserLoginManager.getInstance().getLoginInfo(activity).getLoginType());
            assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
        } finally {
            answer.countDown();
        }
    }

    /** As for Facebook and Google: an account login the service grants after the visitor left the login page still signs the visitor in. */
    @Test
    public void anAccountLoginAnsweredAfterTheLoginPageIsLeftStillSignsIn() throws Exception {
        MultiTypeCallback.putBooleanPreference(activity, "key_nmns_privacy_agree", true);
        UserInfoFragment info = openAccount();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        stub.held.put("login", answer);
        try {
            info.rootView.findViewById(R.id.user_info_button_login).performClick();
            idle();
            LoginAccountFragment login = (LoginAccountFragment) top();
            login.inputField.setText("visitor01");
            ((TextView) login.rootView.findViewById(R.id.et_password)).setText("museum2024");
            login.rootView.findViewById(R.id.login_button).performClick();
            // The back tap comes after the request is counted and before the held answer is
            // released.
            waitFor(() -> requests("login") == 1);
            login.rootView.findViewById(R.id.backbutton_lay).performClick();
            idle();
            assertTrue(top() == info);
            answer.countDown();
            // The late answer still stores the login under the typed account name.
            waitFor(() -> UserLoginManager.getInstance().isLoggedIn(activity));
            assertEquals("visitor01", UserLoginManager.getInstance().getLoginInfo(activity).getUserName());
            assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
        } finally {
            answer.countDown();
        }
    }

    /** Native graphics: the card's code page shows the picture that the service sends, read back here. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void memberCardsListTheValidAndExpiredCards() throws Exception {
        // The first click on the cards only loads them: the wait ends once the manager's
        // qrCodeFeedback is set, and the loading view must then be hidden.
        UserInfoFragment info = logIn();
        View cards = info.rootView.findViewById(R.id.member_card);
        cards.performClick();
        waitFor(() -> MuseumDataManager.getInstance().qrCodeFeedback != null);
        assertEquals(View.GONE, info.rootView.findViewById(R.id.user_info_loading).getVisibility());

        // The second click, with the cards loaded, opens the cards list.
        cards.performClick();
        idle();
        MemberCardsFragment list = (MemberCardsFragment) top();
        RecyclerView rows = list.binding.recyclerView;
        // Measured and laid out by hand at 1000 × 2000, so the list makes its row views; two rows
        // show.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getChildCount());

        // A card's row opens its code page, which shows the card's code as laid out on the screen.
        rows.getChildAt(0).performClick();
        // The first row opens the card's code page. The code expected on it is the card's own
        // qrcode value.
        idle();
        QrCodeFragment page = (QrCodeFragment) top();
        String code = page.getTargetQrCodeRef().getQrcode();
        // Each poll asks for layout and runs 100 ms of the looper, then decodes the shown image.
        // Decoding throws while the image is not yet a readable code, which counts as not ready.
        waitFor(() -> {
            page.binding.qrImage.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                return page.binding.qrImage.getWidth() > 0 && code.equals(decode(page.binding.qrImage));
            } catch (Exception notACode) {
                return false;
            }
        });

        // Under the code, the ten minutes it holds count down.
        TextView countdown = (TextView) ((android.view.ViewGroup) page.binding.contentLayout).getChildAt(2);
        // The countdown is the content layout's third child. Ten minutes show as 10:00 or 09:50 to
        // 09:59, which allows up to ten seconds to pass before the check.
        waitFor(() -> countdown.isShown() && String.valueOf(countdown.getText()).matches("Refreshes in (09:5\\d|10:00)"));

        // Its first button asks the service for the cards again and shows the code anew.
        assertEquals(activity.getString(R.string.account_refresh_code), ((TextView) page.binding.shareButton).getText().toString());
        // The first button's text is the refresh label, the second's the card-apply label.
        assertEquals(activity.getString(R.string.account_card_apply), ((TextView) page.binding.closeButton).getText().toString());
        android.graphics.drawable.Drawable shown = page.binding.qrImage.getDrawable();
        // The refresh counts as done when one more get_user_cards request is logged and the image
        // holds a new drawable. The code decoded from it must stay the same.
        long asked = requests("get_user_cards");
        com.dallavel.nmns.host.Taps.tap(page.binding.shareButton);
        waitFor(() -> requests("get_user_cards") == asked + 1 && page.binding.qrImage.getDrawable() != shown);
        assertEquals(code, decode(page.binding.qrImage));
    }

    private static void layOut(android.app.Activity screen) {
        // Measures the window's root at exactly 1080 × 1920, lays it out and idles, so positions
        // read after it are in that window.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The screen's own title bar tops the window at its full width: no app bar shows above it. */
    private static void ownTitleBar(android.app.Activity screen, int bar) {
        // The bar's top in window coordinates must be 0, and its width must equal the laid-out
        // window's width.
        layOut(screen);
        View view = screen.findViewById(bar);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertEquals(0, at[1]);
        assertEquals(screen.getWindow().getDecorView().getWidth(), view.getWidth());
    }

    /** The screen's own back button (iv_close) tops the window: no app bar shows above it. */
    private static void backOnTop(android.app.Activity screen) {
        layOut(screen);
        int[] at = new int[2];
        // Only the back button's top is checked, not its width.
        screen.findViewById(R.id.iv_close).getLocationInWindow(at);
        assertEquals(0, at[1]);
    }

    @Test
    public void theSignHomeShowsTheDaysActivitiesAndTheTabsTheSettingsAllow() throws Exception {
        UserInfoFragment info = logIn();
        // The privacy-policy option starts the visitor's sign home, as the started intent's
        // component shows.
        info.rootView.findViewById(R.id.option_nmns_privacy_policy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignHomeActivity.class.getName(), next.getComponent().getClassName());

        SignHomeActivity sign = Robolectric.buildActivity(SignHomeActivity.class, next).setup().get();
        ViewPager2 pager = sign.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Three pager pages, with the rank tab shown.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.rb_rank).getVisibility());
        layOut(sign);
        // Layout is done again on each poll, because the day list is made after the data arrives.
        // Three days come from the stub, and the empty text is hidden.
        waitFor(() -> {
            layOut(sign);
            RecyclerView days = sign.findViewById(R.id.recyclerView);
            return days != null && days.getAdapter() != null && days.getAdapter().getItemCount() == 3;
        });
        assertEquals(View.GONE, sign.findViewById(R.id.emptyText).getVisibility());
        ownTitleBar(sign, R.id.include_title);
    }

    @Test
    public void aStaffAccountGetsTheStaffSignHomeWithTheDaysActivities() throws Exception {
        // SAstaff01 logs in as staff. The help option may show only after the login has been
        // handled, hence the wait before the tap.
        UserInfoFragment info = logIn("SAstaff01", "staff2024x");
        View staffOption = info.rootView.findViewById(R.id.option_nmns_help);
        waitFor(() -> staffOption.getVisibility() == View.VISIBLE);
        com.dallavel.nmns.host.Taps.tap(staffOption);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SASignHomeActivity.class.getName(), next.getComponent().getClassName());

        SASignHomeActivity staff = Robolectric.buildActivity(SASignHomeActivity.class, next).setup().get();
        RecyclerView days = (RecyclerView) staff.binding.d;
        waitFor(() -> days.getAdapter() != null);
        assertEquals(3, days.getAdapter().getItemCount());
        // The staff home asks for the sign list with a login token in the request.
        assertTrue(stub.received.stream().anyMatch(r -> "get_sign_list".equals(r.get("endpoint")) && r.get("login_token") != null));
        // Its title bar shows whole at the top, the days under it; its Back closes the screen.
        ownTitleBar(staff, R.id.hint_action_bar);
        // The day list starts at or below the title bar's bottom. The bar's left button then
        // finishes the screen.
        assertTrue(days.getTop() >= staff.findViewById(R.id.hint_action_bar).getBottom());
        com.dallavel.nmns.host.Taps.tap(staff.findViewById(R.id.headerLeft));
        assertTrue(staff.isFinishing());
    }
    /** The text of the QR code in the image. */
    private static String decode(ImageView image) throws Exception {
        // Copies the bitmap's pixels into an ARGB array and decodes them with ZXing's QR reader
        // through a hybrid binarizer. It throws when no code is found, which the polls that call
        // it treat as not ready.
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /**
     * The number of logged requests to the endpoint. Tests read it before an action and then wait
     * for it to grow by one.
     */
    private long requests(String endpoint) {
        return stub.received.stream().filter(r -> endpoint.equals(r.get("endpoint"))).count();
    }

    @Test
    public void theUsersOwnQrCodeShowsTheMemberCodeCountsDownAndRefreshes() throws Exception {
        UserInfoFragment info = logIn();
        info.rootView.findViewById(R.id.option_nmns_news).performClick();
        idle();
        // The code page is found by its tag, not in the main container.
        UserQRcodeFragment qr = (UserQRcodeFragment) activity.getSupportFragmentManager().findFragmentByTag("UserQRcodeFragment");
        waitFor(() -> qr.getBinding().badge.getDrawable() instanceof BitmapDrawable);
        // The badge decodes to the member code NMNS-MEMBER-M0001.
        assertEquals("NMNS-MEMBER-M0001", decode(qr.getBinding().badge));
        // The code holds ten minutes; the time left shows in the name line.
        waitFor(() -> String.valueOf(qr.getBinding().nameText.getText()).matches("(09:5\\d|10:00)"));
        assertEquals("*i*i*o*0*", String.valueOf(qr.getBinding().subtitleText.getText()));

        long asked = requests("get_user_cards");
        android.graphics.drawable.Drawable first = qr.getBinding().badge.getDrawable();
        qr.getBinding().followButton.performClick();
        // A refresh is one more get_user_cards request plus a new badge drawable. The code stays
        // the same, and the time left starts again from ten minutes.
        waitFor(() -> requests("get_user_cards") == asked + 1 && qr.getBinding().badge.getDrawable() != first);
        assertEquals("NMNS-MEMBER-M0001", decode(qr.getBinding().badge));
        waitFor(() -> String.valueOf(qr.getBinding().nameText.getText()).matches("(09:5\\d|10:00)"));
    }

    @Test
    public void theOwnQrCodesTimeLeftIsRightInAHalfHourTimeZone() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The zone's offset is whole hours plus 30 minutes. The check shows that the time left
        // still starts near ten minutes there, so it does not take on that offset.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            logIn().rootView.findViewById(R.id.option_nmns_news).performClick();
            idle();
            UserQRcodeFragment qr = (UserQRcodeFragment) activity.getSupportFragmentManager().findFragmentByTag("UserQRcodeFragment");
            // First waits for any mm:ss, then requires the ten-minute range, so a wrong value
            // fails with its text instead of timing out.
            waitFor(() -> String.valueOf(qr.getBinding().nameText.getText()).matches("\\d\\d:\\d\\d"));
            String left = String.valueOf(qr.getBinding().nameText.getText());
            assertTrue(left, left.matches("(09:5\\d|10:00)"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    private SignHomeActivity signHome() throws Exception {
        // Logs in as the default visitor, opens the sign home from the privacy-policy option and
        // waits for its pager adapter.
        UserInfoFragment info = logIn();
        info.rootView.findViewById(R.id.option_nmns_privacy_policy).performClick();
        SignHomeActivity sign = Robolectric.buildActivity(SignHomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager2 pager = sign.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        return sign;
    }

    /** The first session of the day's echelon in the row, as the visitor's sign home lists it. */
    private View session(SignHomeActivity sign, int row) throws InterruptedException {
        // A one-element array lets the lambda hand the list it finds back out. Each poll lays the
        // window out, scrolls the day list to the row and takes that day's session list from the
        // holder's binding. It succeeds once the first session has a holder.
        RecyclerView[] sessions = new RecyclerView[1];
        waitFor(() -> {
            layOut(sign);
            RecyclerView days = sign.findViewById(R.id.recyclerView);
            if (days != null) {
                days.scrollToPosition(row);
            }
            RecyclerView.ViewHolder holder = days == null ? null : days.findViewHolderForAdapterPosition(row);
            sessions[0] = holder == null ? null : (RecyclerView) ((DayActivitySignHolder) holder).binding.view;
            return sessions[0] != null && sessions[0].findViewHolderForAdapterPosition(0) != null;
        });
        return sessions[0].findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aVisitorShowsTheirOwnCodeForASessionThatSignsInThatWay() throws Exception {
        SignHomeActivity sign = signHome();
        // Star night signs in by the visitor's code: its signed session takes no tap, the next one
        // opens the code (the sessions as the window lays them out).
        RecyclerView[] sessions = new RecyclerView[1];
        // Day row 1 holds Star night. The poll ends once its session list has a holder for session
        // 1.
        waitFor(() -> {
            RecyclerView days = sign.findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder star = days == null ? null : days.findViewHolderForAdapterPosition(1);
            sessions[0] = star == null ? null : (RecyclerView) ((DayActivitySignHolder) star).binding.view;
            return sessions[0] != null && sessions[0].findViewHolderForAdapterPosition(1) != null;
        });
        // Activities started earlier are drained, so the check that the first tap starts nothing
        // is not misled by them.
        while (shadowOf(sign).getNextStartedActivity() != null) {
            idle();
        }
        com.dallavel.nmns.host.Taps.tap(sessions[0].findViewHolderForAdapterPosition(0).itemView);
        // Nothing starts for the session already signed, while the next session starts the
        // visitor's code screen.
        assertTrue(shadowOf(sign).getNextStartedActivity() == null);
        com.dallavel.nmns.host.Taps.tap(sessions[0].findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignUserQRCodeActivity.class.getName(), next.getComponent().getClassName());
        SignUserQRCodeActivity code = Robolectric.buildActivity(SignUserQRCodeActivity.class, next).setup().get();
        waitFor(() -> ((ImageView) code.binding.getQrCodeImage()).getDrawable() instanceof BitmapDrawable);
        // The code names session 1005. Its part after SIGN-1005- is not checked.
        assertTrue(decode((ImageView) code.binding.getQrCodeImage()).startsWith("https://sign.museum.example/sign?actsqr_id=1005&acte_sign_qr=SIGN-1005-"));
        backOnTop(code);

        // Fossil workshop signs in by scanning or by the visitor's code: its scan page's row shows
        // the code instead.
        RecyclerView days = sign.findViewById(R.id.recyclerView);
        // Day row 0 holds the Fossil workshop; its first session opens the scanner.
        RecyclerView fossil = (RecyclerView) ((DayActivitySignHolder) days.findViewHolderForAdapterPosition(0)).binding.view;
        com.dallavel.nmns.host.Taps.tap(fossil.findViewHolderForAdapterPosition(0).itemView);
        Intent toScan = shadowOf(sign).getNextStartedActivity();
        SignQRCodeScanActivity scan = open(Robolectric.buildActivity(SignQRCodeScanActivity.class, toScan));
        backOnTop(scan);
        // The sign-method row finishes the scanner. Its result is handed back to the sign home as
        // RESULT_OK, and the sign home then starts the visitor's code screen for session 1001.
        com.dallavel.nmns.host.Taps.tap(scan.binding.getSignMethodLayout());
        assertTrue(scan.isFinishing());
        shadowOf(sign).receiveResult(toScan, android.app.Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent mine = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignUserQRCodeActivity.class.getName(), mine.getComponent().getClassName());
        SignUserQRCodeActivity own = Robolectric.buildActivity(SignUserQRCodeActivity.class, mine).setup().get();
        waitFor(() -> ((ImageView) own.binding.getQrCodeImage()).getDrawable() instanceof BitmapDrawable);
        assertTrue(decode((ImageView) own.binding.getQrCodeImage()).startsWith("https://sign.museum.example/sign?actsqr_id=1001&acte_sign_qr=SIGN-1001-"));
    }

    @Test
    public void aVisitorSignsInToASessionByScanningItsCode() throws Exception {
        SignHomeActivity sign = signHome();
        session(sign, 0).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignQRCodeScanActivity.class.getName(), next.getComponent().getClassName());

        // The fake camera sees a Fossil workshop code. The permission is granted before the
        // scanner starts, so it can open the camera.
        CameraFrames.setImage(qrCode("https://sign.museum.example/sign?actsqr_id=1001&acte_sign_qr=FOSSIL-101"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignQRCodeScanActivity scan = open(Robolectric.buildActivity(SignQRCodeScanActivity.class, next));
        assertEquals("Dig and classify fossils", String.valueOf(scan.binding.getDescriptionText().getText()));
        // The result dialog is found under the empty tag the scanner adds it with.
        waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("") instanceof SignScanDialog);
        SignScanDialog done = (SignScanDialog) scan.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(scan.getString(R.string.progress_success), String.valueOf(((TextView) done.requireView().findViewById(R.id.tv_msg)).getText()));
        // One submit_sign_qr request for one scan.
        assertEquals(1, requests("submit_sign_qr"));
        // OK closes the scan and asks the sign home to reload.
        done.requireView().findViewById(R.id.confirm_button).performClick();
        assertTrue(scan.isFinishing());
        // The result carries refresh set to true.
        assertTrue(shadowOf(scan).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void aScannedCodeOfNoSessionShowsTheFailureAndOkScansAgain() throws Exception {
        SignHomeActivity sign = signHome();
        Intent next = null;
        session(sign, 0).performClick();
        next = shadowOf(sign).getNextStartedActivity();
        // The stub does not accept STAR-102 for this session, so the dialog shows the network
        // error.
        CameraFrames.setImage(qrCode("https://sign.museum.example/sign?actsqr_id=1001&acte_sign_qr=STAR-102"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignQRCodeScanActivity scan = open(Robolectric.buildActivity(SignQRCodeScanActivity.class, next));
        waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("") instanceof SignScanDialog);
        SignScanDialog failed = (SignScanDialog) scan.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(scan.getString(R.string.network_error), String.valueOf(((TextView) failed.requireView().findViewById(R.id.tv_msg)).getText()));
        failed.requireView().findViewById(R.id.confirm_button).performClick();
        // OK empties the scan result, so scanning can go on.
        assertEquals("", scan.viewModel.getScanResult());
    }

    @Test
    public void afterAWrongCodeIsCancelledTheRightCodeIsSentOnce() throws Exception {
        SignHomeActivity sign = signHome();
        session(sign, 0).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        CameraFrames.setImage(qrCode("https://sign.museum.example/sign?actsqr_id=1001&acte_sign_qr=STAR-102"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The controller is kept apart from open, so this screen can be destroyed by hand in the
        // middle of the test.
        org.robolectric.android.controller.ActivityController<SignQRCodeScanActivity> wrong = Robolectric.buildActivity(SignQRCodeScanActivity.class, next);
        SignQRCodeScanActivity scan = wrong.setup().get();
        waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("") instanceof SignScanDialog);
        SignScanDialog failed = (SignScanDialog) scan.getSupportFragmentManager().findFragmentByTag("");
        // Cancel on the failure dialog finishes the scanner.
        com.dallavel.nmns.host.Taps.tap(failed.requireView().findViewById(R.id.cancel_button));
        assertTrue(scan.isFinishing());
        wrong.pause().stop().destroy();

        // The closed scan's camera sees the right code no more; the next scan sends it once.
        CameraFrames.setImage(qrCode("https://sign.museum.example/sign?actsqr_id=1001&acte_sign_qr=FOSSIL-101"));
        // For ten rounds of 100 ms the looper runs while the fake camera shows the right code. The
        // count must stay at one, the wrong code's submit, so the destroyed scanner sent nothing.
        for (int frame = 0; frame < 10; frame++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals(1, requests("submit_sign_qr"));
        session(sign, 0).performClick();
        SignQRCodeScanActivity again = open(Robolectric.buildActivity(SignQRCodeScanActivity.class, shadowOf(sign).getNextStartedActivity()));
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("") instanceof SignScanDialog);
        SignScanDialog done = (SignScanDialog) again.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(again.getString(R.string.progress_success), String.valueOf(((TextView) done.requireView().findViewById(R.id.tv_msg)).getText()));
        // The new scanner sends the right code once: two submits in all.
        assertEquals(2, requests("submit_sign_qr"));
    }

    @Test
    public void aSessionsSurveyOpensInTheSurveyPageWhichReportsItDone() throws Exception {
        SignHomeActivity sign = signHome();
        View surveySession = session(sign, 0);
        // The survey row is the second holder in the same session list as day row 0's first
        // session.
        RecyclerView sessions = (RecyclerView) surveySession.getParent();
        sessions.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SurveyWebViewActivity.class.getName(), next.getComponent().getClassName());
        SurveyWebViewActivity survey = Robolectric.buildActivity(SurveyWebViewActivity.class, next).setup().get();
        WebView page = (WebView) survey.binding.d;
        // The survey page loads the survey's address for session 1004.
        assertEquals("https://survey.museum.example/sv?acts_id=1004", shadowOf(page).getLastLoadedUrl());
        ownTitleBar(survey, R.id.hint_action_bar);
        // The page's script closes it through the bridge.
        new com.dallavel.nmns.drawer.nmns_account.sign.SurveyJsBridge(survey).close_sv();
        // After the bridge's close, the screen finishes with surveyDone set to true.
        idle();
        assertTrue(survey.isFinishing());
        assertTrue(shadowOf(survey).getResultIntent().getBooleanExtra("surveyDone", false));
    }

    @Test
    public void aSessionWithCertificateDataMissingAsksForItFirst() throws Exception {
        SignHomeActivity sign = signHome();
        // Day row 2's session lacks certificate data. Its click adds the edit fragment to the
        // child manager of the first pager page, tagged f0 by ViewPager2.
        session(sign, 2).performClick();
        idle();
        Fragment list = sign.getSupportFragmentManager().findFragmentByTag("f0");
        CertDataEditFragment edit = (CertDataEditFragment) list.getChildFragmentManager().findFragmentByTag("CertDataEditFragment");
        assertNotNull(edit);
        RecyclerView fields = (RecyclerView) edit.getBinding().c;
        // Three children once laid out: two fields and the save row.
        waitFor(() -> {
            layOut(sign);
            return fields.getChildCount() == 3;
        });
        // The page covers the calendar: opaque, its title, time and fields one under another.
        assertNotNull(edit.requireView().getBackground());
        View title = (View) edit.getBinding().d;
        View time = (View) edit.getBinding().e;
        assertTrue(time.getTop() >= title.getBottom() && fields.getTop() >= time.getBottom());
        // Over the fields, a hint says what they are for; under them, Save shows as a button.
        assertTrue(((View) fields.getParent()).findViewById(R.id.certHint).getWidth() > 0);
        // The save view is found by a raw resource id and must be a Button.
        View save = fields.getChildAt(2).findViewById(2131296479);
        assertTrue(save instanceof android.widget.Button);
        ((TextView) fields.getChildAt(1).findViewById(R.id.editText_cert_value)).setText("Museum school");
        // Field 1 is school. The sent JSON holds the account's name for name and the typed text
        // for school.
        com.dallavel.nmns.host.Taps.tap(save);
        waitFor(() -> requests("set_cert_param_data") == 1);
        Map<String, String> sent = stub.received.stream().filter(r -> "set_cert_param_data".equals(r.get("endpoint"))).findFirst().get();
        // Compared as parsed JSON, so key order and spacing do not matter.
        assertEquals(com.google.gson.JsonParser.parseString("{\"name\":\"visitor01\",\"school\":\"Museum school\"}"),
                com.google.gson.JsonParser.parseString(sent.get("certificate_param_data")));
        // After the save, the edit page is removed from the child manager.
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag("CertDataEditFragment") == null);
    }

    /**
     * A session asking for more certificate fields than the page shows: what the visitor types in
     * the first field, which then scrolls off the page on the way down to Save, goes with the rest.
     */
    @Test
    public void certificateFieldsScrolledOffThePageAreSentWithTheRest() throws Exception {
        java.nio.file.Path data = MuseumServiceStub.copyOfTheData();
        java.nio.file.Path echelons = data.resolve("sign_date.json");
        // Builds twelve names: name, school, then field3 to field12.
        StringBuilder names = new StringBuilder("\"name\", \"school\"");
        for (int field = 3; field <= 12; field++) {
            names.append(", \"field").append(field).append("\"");
        }
        String text = new String(java.nio.file.Files.readAllBytes(echelons), java.nio.charset.StandardCharsets.UTF_8);
        // Replaces the two-name certificate_param array in the copied sign_date.json.
        // String.replace needs the text exactly as written.
        java.nio.file.Files.write(echelons, text.replace("\"certificate_param\": [\"name\", \"school\"]",
                "\"certificate_param\": [" + names + "]").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        MuseumServiceStub many = new MuseumServiceStub(data);
        // The app talks to the twelve-field stub until finally stops it and points the app back at
        // base.
        System.setProperty(ServiceAddress.SETTING, many.start());
        try {
            SignHomeActivity sign = signHome();
            session(sign, 2).performClick();
            idle();
            Fragment list = sign.getSupportFragmentManager().findFragmentByTag("f0");
            CertDataEditFragment edit = (CertDataEditFragment) list.getChildFragmentManager().findFragmentByTag("CertDataEditFragment");
            RecyclerView fields = (RecyclerView) edit.getBinding().c;
            waitFor(() -> fields.getChildCount() > 0);
            // The page shows the first fields only: the visitor fills in the first, then scrolls down to Save.
            assertTrue(fields.findViewHolderForAdapterPosition(12) == null);
            ((TextView) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editText_cert_value)).setText("visitor one");
            // Positions 0 to 11 are the twelve fields and position 12 is the save row, which at
            // first has no holder, so it lies below the rows shown. Text is typed into field 0
            // before the scroll.
            fields.scrollToPosition(12);
            waitFor(() -> fields.findViewHolderForAdapterPosition(12) != null);
            // After the scroll, position 0 has no holder, so the typed name must survive its row
            // being gone.
            assertTrue(fields.findViewHolderForAdapterPosition(0) == null);
            com.dallavel.nmns.host.Taps.tap(fields.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.bt_save));
            waitFor(() -> many.received.stream().anyMatch(r -> "set_cert_param_data".equals(r.get("endpoint"))));
            Map<String, String> sent = many.received.stream().filter(r -> "set_cert_param_data".equals(r.get("endpoint"))).findFirst().get();
            com.google.gson.JsonObject values = com.google.gson.JsonParser.parseString(sent.get("certificate_param_data")).getAsJsonObject();
            // Twelve values are sent: the typed name, and an empty string for untouched fields
            // such as field12.
            assertEquals(12, values.size());
            assertEquals("visitor one", values.get("name").getAsString());
            assertEquals("", values.get("field12").getAsString());
        } finally {
            many.stop();
            System.setProperty(ServiceAddress.SETTING, base);
        }
    }

    /** The sign home's tab, its page laid out. */
    private Fragment page(SignHomeActivity sign, int tab, int index) throws InterruptedException {
        // Clicks the tab, then polls with layout until the pager's fragment tagged f plus index
        // exists.
        sign.findViewById(tab).performClick();
        waitFor(() -> {
            layOut(sign);
            return sign.getSupportFragmentManager().findFragmentByTag("f" + index) != null;
        });
        return sign.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void theCertificatesListTheSignedEchelonsAndOpenTheirCharts() throws Exception {
        SignHomeActivity sign = signHome();
        CertListFragment certs = (CertListFragment) page(sign, R.id.rb_record, 1);
        RecyclerView rows = (RecyclerView) certs.getBinding().d;
        waitFor(() -> {
            layOut(sign);
            return rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null;
        });
        // One signed echelon, Star night. Its ability button opens the chart page for echelon 102.
        assertEquals(1, rows.getAdapter().getItemCount());
        SignStatsHolder row = (SignStatsHolder) rows.findViewHolderForAdapterPosition(0);
        assertTrue(String.valueOf(row.binding.actTitle.getText()).startsWith("Star night"));
        row.binding.abilityButton.performClick();
        Intent chart = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignChartWebviewActivity.class.getName(), chart.getComponent().getClassName());
        SignChartWebviewActivity page = Robolectric.buildActivity(SignChartWebviewActivity.class, chart).setup().get();
        WebView web = first(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://chart.museum.example/ability?acte_id=102", shadowOf(web).getLastLoadedUrl());
        ownTitleBar(page, R.id.header);
    }

    /** The first view of the type in the tree, depth first. */
    private static <T extends View> T first(View view, Class<T> type) {
        // Depth first, children in order; returns null when no view of the type is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theStudyRadarCountsTheEchelonsDoneAndListsThem() throws Exception {
        SignHomeActivity sign = signHome();
        StudyRadarFragment radar = (StudyRadarFragment) page(sign, R.id.rb_rank, 2);
        TextView count = (TextView) radar.getBinding().getCountText();
        // Waits until the count shows and contains 1. The chart view loads the account's ability
        // address.
        waitFor(() -> count.getVisibility() == View.VISIBLE && String.valueOf(count.getText()).contains("1"));
        assertEquals("https://chart.museum.example/ability?u_name=visitor01",
                shadowOf((WebView) radar.getBinding().getChartWebView()).getLastLoadedUrl());
        // A click on the count opens the list of echelons done, with one row.
        count.performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(StudyRadarDoneListActivity.class.getName(), next.getComponent().getClassName());
        StudyRadarDoneListActivity done = Robolectric.buildActivity(StudyRadarDoneListActivity.class, next).setup().get();
        RecyclerView list = first(done.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(1, list.getAdapter().getItemCount());
        // The echelon's row, its title over its period, leaves room for more rows.
        idle();
        View row = list.getChildAt(0);
        TextView title = row.findViewById(R.id.tv_activity_title);
        TextView period = row.findViewById(R.id.tv_activity_period);
        assertEquals("Star night (Evening session)", String.valueOf(title.getText()));
        assertEquals("2020-01-01 19:00-21:00 ~ 2099-12-31 19:00-21:00", String.valueOf(period.getText()));
        // Period under title, and the row less than half the list's height.
        assertTrue(period.getTop() >= title.getBottom() && row.getHeight() < list.getHeight() / 2);
        ownTitleBar(done, R.id.hint_action_bar);
    }

    private SASignHomeActivity staffHome() throws Exception {
        // Logs in as staff, opens the staff home from the help option and polls with layout until
        // the first day row has a holder.
        UserInfoFragment info = logIn("SAstaff01", "staff2024x");
        View staffOption = info.rootView.findViewById(R.id.option_nmns_help);
        waitFor(() -> staffOption.getVisibility() == View.VISIBLE);
        staffOption.performClick();
        SASignHomeActivity staff = Robolectric.buildActivity(SASignHomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            layOut(staff);
            return ((RecyclerView) staff.binding.d).findViewHolderForAdapterPosition(0) != null;
        });
        return staff;
    }

    @Test
    public void aStaffAccountShowsASessionsSignInCodeWithItsTimeLeft() throws Exception {
        SASignHomeActivity staff = staffHome();
        // Bird walk signs in by the session's code only (Fossil workshop and Star night take the visitor's code too).
        SignDayItemHolder row = (SignDayItemHolder) ((RecyclerView) staff.binding.d).findViewHolderForAdapterPosition(2);
        // Day row 2 holds Bird walk. The poll ends once its first session has a holder.
        RecyclerView sessions = (RecyclerView) row.binding.j;
        waitFor(() -> {
            layOut(staff);
            return sessions.findViewHolderForAdapterPosition(0) != null;
        });
        com.dallavel.nmns.host.Taps.tap(sessions.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(staff).getNextStartedActivity();
        assertEquals(SASignActQRCodeActivity.class.getName(), next.getComponent().getClassName());

        SASignActQRCodeActivity code = Robolectric.buildActivity(SASignActQRCodeActivity.class, next).setup().get();
        // The code screen's title is the session's title, and the code names session 1003.
        assertEquals("Bird walk(Garden session)", String.valueOf(code.binding.getTitleText().getText()));
        waitFor(() -> code.binding.getQrImage().getDrawable() instanceof BitmapDrawable);
        assertTrue(decode(code.binding.getQrImage()).startsWith("https://sign.museum.example/sign?actsqr_id=1003&acte_sign_qr=SIGN-1003-"));
        // The countdown text is the expiry label, a space, then between 04:00 and 05:59.
        waitFor(() -> String.valueOf(code.binding.getCountdownText().getText())
                .matches(java.util.regex.Pattern.quote(code.getString(R.string.sign_qr_date_expire_time_description)) + " 0[45]:\\d\\d"));
        backOnTop(code);

        // Fossil workshop signs in by scanning or by the session's code: its scanner's row shows the code instead.
        RecyclerView fossil = (RecyclerView) ((SignDayItemHolder) ((RecyclerView) staff.binding.d).findViewHolderForAdapterPosition(0)).binding.j;
        // Day row 0 holds Fossil workshop; its first session opens the staff scanner.
        com.dallavel.nmns.host.Taps.tap(fossil.findViewHolderForAdapterPosition(0).itemView);
        Intent toScan = shadowOf(staff).getNextStartedActivity();
        SASignQRCodeScanActivity scan = open(Robolectric.buildActivity(SASignQRCodeScanActivity.class, toScan));
        layOut(scan);
        // The cl_qrcode row sets the scanner's result. Handed back as RESULT_OK, it makes the
        // staff home start the session's code screen, for session 1001.
        com.dallavel.nmns.host.Taps.tap(scan.findViewById(R.id.cl_qrcode));
        shadowOf(staff).receiveResult(toScan, android.app.Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        SASignActQRCodeActivity fossilCode = Robolectric.buildActivity(SASignActQRCodeActivity.class, shadowOf(staff).getNextStartedActivity()).setup().get();
        waitFor(() -> fossilCode.binding.getQrImage().getDrawable() instanceof BitmapDrawable);
        assertTrue(decode(fossilCode.binding.getQrImage()).startsWith("https://sign.museum.example/sign?actsqr_id=1001&acte_sign_qr=SIGN-1001-"));
        // Its scan row says where it goes: back to the scanner.
        java.util.ArrayList<View> scanRow = new java.util.ArrayList<>();
        // The scan row is found by its shown text. Tapping it finishes the code screen with
        // toUserScan set to true.
        fossilCode.getWindow().getDecorView().findViewsWithText(scanRow, "Scan a QR code", View.FIND_VIEWS_WITH_TEXT);
        com.dallavel.nmns.host.Taps.tap(scanRow.get(0));
        assertTrue(fossilCode.isFinishing() && shadowOf(fossilCode).getResultIntent().getBooleanExtra("toUserScan", false));
    }

    @Test
    public void aStaffAccountListsTheUsersSignedInToAnEchelon() throws Exception {
        SASignHomeActivity staff = staffHome();
        SignDayItemHolder row = (SignDayItemHolder) ((RecyclerView) staff.binding.d).findViewHolderForAdapterPosition(0);
        // Tapping the day row's view opens the list of users signed in to Fossil workshop.
        com.dallavel.nmns.host.Taps.tap(row.binding.d);
        Intent next = shadowOf(staff).getNextStartedActivity();
        assertEquals(SASignedUserListActivity.class.getName(), next.getComponent().getClassName());
        SASignedUserListActivity users = Robolectric.buildActivity(SASignedUserListActivity.class, next).setup().get();
        waitFor(() -> {
            layOut(users);
            return users.binding.recyclerView.getAdapter() != null && users.binding.recyclerView.getChildCount() == 1;
        });
        assertEquals("Fossil workshop", String.valueOf(users.binding.tvActivityTitle.getText()));
        // The row shows the columns' titles over the user's name, and the sign time beside the name.
        View user = users.binding.recyclerView.getChildAt(0);
        // One user, visitor02. Under the column titles, the sign time sits to the right of the
        // name.
        TextView name = user.findViewById(R.id.tv_name);
        TextView time = user.findViewById(R.id.tv_sign_time);
        assertEquals("visitor02", String.valueOf(name.getText()));
        assertEquals("Sign-in time", String.valueOf(((TextView) user.findViewById(R.id.tv_sign_time_title)).getText()));
        assertTrue(name.getTop() >= user.findViewById(R.id.tv_name_title).getBottom() && time.getLeft() >= name.getRight());
        ownTitleBar(users, R.id.header);
    }

    @Test
    public void aStaffScansAVisitorsOwnCodeAndListsTheVisitorSignedIn() throws Exception {
        // The visitor shows their code for Star night's second session, which signs in by the visitor's code.
        SignHomeActivity sign = signHome();
        // Session 1 of Star night signs in by the visitor's code. Earlier started intents are
        // drained before its tap.
        RecyclerView visitorSessions = (RecyclerView) session(sign, 1).getParent();
        while (shadowOf(sign).getNextStartedActivity() != null) {
            idle();
        }
        com.dallavel.nmns.host.Taps.tap(visitorSessions.findViewHolderForAdapterPosition(1).itemView);
        SignUserQRCodeActivity code = Robolectric.buildActivity(SignUserQRCodeActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ImageView) code.binding.getQrCodeImage()).getDrawable() instanceof BitmapDrawable);
        // The decoded visitor code becomes the fake camera's image, so the staff scanner later
        // reads what the visitor's screen showed.
        CameraFrames.setImage(qrCode(decode((ImageView) code.binding.getQrCodeImage())));
        // The staff's phone stands in this app: the visitor logs out and the staff logs in.
        UserInfoFragment info = (UserInfoFragment) top();
        // Logging out is needed because staffHome's logIn requires a logged-out start. The raw-id
        // tap closes the message the logout shows.
        com.dallavel.nmns.host.Taps.tap(info.logoutButton);
        waitFor(() -> UserLoginManager.getInstance().getLoginInfo(activity) == null);
        ShadowDialog.getLatestDialog().findViewById(2131297842).performClick();

        // Star night's session on the staff's day opens the scanner, whose camera sees the visitor's code.
        SASignHomeActivity staff = staffHome();
        // Day row 1 of the staff home is Star night. Its first session opens the scanner once the
        // camera permission is granted.
        SignDayItemHolder star = (SignDayItemHolder) ((RecyclerView) staff.binding.d).findViewHolderForAdapterPosition(1);
        RecyclerView sessions = (RecyclerView) star.binding.j;
        waitFor(() -> {
            layOut(staff);
            return sessions.findViewHolderForAdapterPosition(0) != null;
        });
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        com.dallavel.nmns.host.Taps.tap(sessions.findViewHolderForAdapterPosition(0).itemView);
        SASignQRCodeScanActivity scan = open(Robolectric.buildActivity(SASignQRCodeScanActivity.class, shadowOf(staff).getNextStartedActivity()));
        waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("") instanceof SignScanDialog);
        SignScanDialog done = (SignScanDialog) scan.getSupportFragmentManager().findFragmentByTag("");
        // The scan succeeds. Star night's user list then shows visitor01.
        assertEquals(scan.getString(R.string.sign_scan_success_title), String.valueOf(((TextView) done.requireView().findViewById(R.id.tv_msg)).getText()));

        // Star night's signed users: the visitor.
        com.dallavel.nmns.host.Taps.tap(star.binding.d);
        SASignedUserListActivity users = Robolectric.buildActivity(SASignedUserListActivity.class, shadowOf(staff).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            layOut(users);
            return users.binding.recyclerView.getAdapter() != null && users.binding.recyclerView.getChildCount() == 1;
        });
        assertEquals("visitor01", String.valueOf(((TextView) users.binding.recyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void thePuzzlesListOpensTheLockTutorialAndAFinishedPuzzlesFrameOpensTheSelfieToEdit() throws Exception {
        UserInfoFragment info = logIn();
        // Shown while the current building is the main museum (NMNS, the default).
        assertEquals(View.VISIBLE, info.rootView.findViewById(R.id.option_nmns_account).getVisibility());
        // The account option starts the puzzle list.
        info.rootView.findViewById(R.id.option_nmns_account).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleListActivity.class.getName(), next.getComponent().getClassName());
        PuzzleListActivity puzzles = Robolectric.buildActivity(PuzzleListActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) puzzles.binding.getList();
        // The account finished the dinosaur puzzle (the service's log): its row shows the day and its frame.
        PuzzleViewHolder[] finished = new PuzzleViewHolder[1];
        // Polls with layout until two puzzles are listed and the first row's card has a click
        // listener, which the finished puzzle's row gets.
        waitFor(() -> {
            layOut(puzzles);
            finished[0] = (PuzzleViewHolder) list.findViewHolderForAdapterPosition(0);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && finished[0] != null && finished[0].binding.card.hasOnClickListeners();
        });
        // The finished row shows its day. The second row shows its back button and the unlock
        // label.
        assertEquals("2026-11-02", String.valueOf(finished[0].binding.labelOne.getText()));
        assertEquals(View.VISIBLE, ((PuzzleViewHolder) list.findViewHolderForAdapterPosition(1)).binding.backButton.getVisibility());
        assertEquals("How to unlock", String.valueOf(((PuzzleViewHolder) list.findViewHolderForAdapterPosition(1)).binding.labelTwo.getText()));
        ownTitleBar(puzzles, R.id.hint_action_bar);

        ((View) puzzles.binding.getRefreshButton()).performClick();
        // The refresh button shows the lock tutorial in the container, and back takes it away.
        idle();
        assertTrue(puzzles.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PuzzleLockTutorialFragment);
        puzzles.onBackPressed();
        idle();

        finished[0].binding.card.performClick();
        Intent selfieIntent = shadowOf(puzzles).getNextStartedActivity();
        // The finished puzzle's frame address goes to the selfie screen in the key_pzf_image
        // extra.
        assertEquals("https://img.museum.example/frame/1.png", selfieIntent.getStringExtra("key_pzf_image"));
        // Any picture serves for the camera, and the QR helper supplies one. The permission is
        // granted before the selfie screen opens.
        CameraFrames.setImage(qrCode("selfie"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PuzzleSelfieActivity selfie = open(Robolectric.buildActivity(PuzzleSelfieActivity.class, selfieIntent));
        layOut(selfie);
        // Image capture must be ready before the capture click, which then shows the edit fragment
        // with the picture as a bitmap.
        waitFor(() -> selfie.getImageCapture() != null);
        ownTitleBar(selfie, R.id.hint_action_bar);
        ((View) selfie.binding.getCaptureButton()).performClick();
        waitFor(() -> selfie.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PuzzleSelfieEditFragment);
        PuzzleSelfieEditFragment edit = (PuzzleSelfieEditFragment) selfie.getSupportFragmentManager().findFragmentById(R.id.container);
        // The picture taken is the one shown under the frame.
        assertTrue(((ImageView) edit.getBinding().g).getDrawable() instanceof BitmapDrawable);
    }
}
