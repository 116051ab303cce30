package com.dallavel.nmns.drawer.nmns_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
public class AccountDrawerTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        UserLoginManager.getInstance().clearLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
        MuseumDataManager.getInstance().qrCodeFeedback = null;
        // A message left open by an earlier test class would keep the next one from showing.
        com.google.gson.internal.DialogHelper.getInstance().b = false;
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    private UserInfoFragment openAccount() {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_service, 0);
        idle();
        return (UserInfoFragment) top();
    }

    private static String message(Dialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void logsInWithAccountAndPasswordAndLogsOut() throws Exception {
        UserInfoFragment info = openAccount();
        assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        assertEquals(View.GONE, info.logoutButton.getVisibility());
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();

        View button = login.rootView.findViewById(R.id.login_button);
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_empty_field_tip), String.valueOf(login.inputLayout.getError()));

        login.inputField.setText("visitor01");
        ((TextView) login.rootView.findViewById(R.id.et_password)).setText("wrong2024");
        button.performClick();
        idle();
        // First the privacy terms: ticking the box makes the confirm text send the login.
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.agree)).setChecked(true);
        privacy.findViewById(2131297613).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog() != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.data_incorrect_account_password), message(error));
        assertFalse(UserLoginManager.getInstance().isLoggedIn(activity));
        error.dismiss();

        ((TextView) login.rootView.findViewById(R.id.et_password)).setText("museum2024");
        button.performClick();
        loggedIn(info);
        assertEquals("visitor01", UserLoginManager.getInstance().getLoginInfo(activity).getUserName());
        assertEquals(View.VISIBLE, info.logoutButton.getVisibility());
        assertTrue(String.valueOf(info.nameView.getText()).endsWith("*i*i*o*0*"));

        info.logoutButton.performClick();
        waitFor(() -> UserLoginManager.getInstance().getLoginInfo(activity) == null);
        assertNotNull(stub.received.stream().filter(r -> "logout".equals(r.get("endpoint"))).findFirst().orElse(null));
    }

    @Test
    public void theLoginPageShowsTheFirstRuleTheInputBreaksAndSendsNothing() {
        UserInfoFragment info = openAccount();
        info.rootView.findViewById(R.id.user_info_button_login).performClick();
        idle();
        LoginAccountFragment login = (LoginAccountFragment) top();
        View button = login.rootView.findViewById(R.id.login_button);
        TextView password = login.rootView.findViewById(R.id.et_password);
        com.google.android.material.textfield.TextInputLayout passwordLayout = login.rootView.findViewById(R.id.til_password);

        login.inputField.setText("abc");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_min_length_tip), String.valueOf(login.inputLayout.getError()));
        login.inputField.setText("visitor#01");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_invalid_format_tip), String.valueOf(login.inputLayout.getError()));

        login.inputField.setText("visitor01");
        password.setText("abc12");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_min_length_tip), String.valueOf(passwordLayout.getError()));
        password.setText("12345678");
        button.performClick();
        assertEquals(activity.getString(R.string.register_nmns_invalid_format_tip), String.valueOf(passwordLayout.getError()));
        idle();
        assertFalse(stub.received.stream().anyMatch(r -> "login".equals(r.get("endpoint"))));
    }

    /** Signs in through the login page as a visitor would, the privacy terms already agreed. */
    private UserInfoFragment logIn() throws InterruptedException {
        return logIn("visitor01", "museum2024");
    }

    private UserInfoFragment logIn(String account, String password) throws InterruptedException {
        MultiTypeCallback.putBooleanPreference(activity, "key_nmns_privacy_agree", true);
        UserInfoFragment info = openAccount();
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
        waitFor(() -> UserLoginManager.getInstance().isLoggedIn(activity));
        ShadowDialog.getLatestDialog().findViewById(2131297842).performClick();
        waitFor(() -> top() == info);
    }

    @Test
    public void memberCardsListTheValidAndExpiredCards() throws Exception {
        UserInfoFragment info = logIn();
        View cards = info.rootView.findViewById(R.id.member_card);
        cards.performClick();
        waitFor(() -> MuseumDataManager.getInstance().qrCodeFeedback != null);
        assertEquals(View.GONE, info.rootView.findViewById(R.id.user_info_loading).getVisibility());

        cards.performClick();
        idle();
        MemberCardsFragment list = (MemberCardsFragment) top();
        RecyclerView rows = list.binding.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    private static void layOut(android.app.Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    @Test
    public void theSignHomeShowsTheDaysActivitiesAndTheTabsTheSettingsAllow() throws Exception {
        UserInfoFragment info = logIn();
        info.rootView.findViewById(R.id.option_nmns_privacy_policy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignHomeActivity.class.getName(), next.getComponent().getClassName());

        SignHomeActivity sign = Robolectric.buildActivity(SignHomeActivity.class, next).setup().get();
        ViewPager2 pager = sign.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.rb_rank).getVisibility());
        layOut(sign);
        waitFor(() -> {
            layOut(sign);
            RecyclerView days = sign.findViewById(R.id.recyclerView);
            return days != null && days.getAdapter() != null && days.getAdapter().getItemCount() == 2;
        });
        assertEquals(View.GONE, sign.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void aStaffAccountGetsTheStaffSignHomeWithTheDaysActivities() throws Exception {
        UserInfoFragment info = logIn("SAstaff01", "staff2024x");
        View staffOption = info.rootView.findViewById(R.id.option_nmns_help);
        waitFor(() -> staffOption.getVisibility() == View.VISIBLE);
        staffOption.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SASignHomeActivity.class.getName(), next.getComponent().getClassName());

        SASignHomeActivity staff = Robolectric.buildActivity(SASignHomeActivity.class, next).setup().get();
        RecyclerView days = (RecyclerView) staff.binding.d;
        waitFor(() -> days.getAdapter() != null);
        assertEquals(2, days.getAdapter().getItemCount());
        assertTrue(stub.received.stream().anyMatch(r -> "get_sign_list".equals(r.get("endpoint")) && r.get("login_token") != null));
    }
}
