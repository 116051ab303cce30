package com.dallavel.nmns.visit_bmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dallavel.nmns.host.Waits.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.gson.internal.d_2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home page's before, during and after visit pages and their topic lists. */
@RunWith(AppTestRunner.class)
public class VisitPagesTest {
    private static MuseumServiceStub service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Before
    public void openDialogLatch() {
        // The app's message dialogs show one at a time; one left open by an earlier test would hold the next.
        d_2.f().b = false;
        // The login is kept in a shared manager; an earlier test may have left a visitor logged in.
        com.dallavel.nmns.manager.UserLoginManager.getInstance().clearLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static MainTabActivity activity;

    /** Opens the page behind a home page button and returns its list, laid out. */
    private static RecyclerView open(int button) {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        home.rootView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        RecyclerView list = page.getView().findViewById(R.id.visit_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(2131298150).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        Dialog dialog = ShadowDialog.getLatestDialog();
        collect(dialog.getWindow().getDecorView(), text);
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

    /** What a tap brought up: an address opened in the browser, a dialog, the screen over the tabs, or the tab shown. */
    private static String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started.getDataString();
            }
            if (started.getComponent() != null && !started.getComponent().getClassName().contains("permission")) {
                return started.getComponent().getShortClassName();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            d_2.f().b = false;
            return "dialog";
        }
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        return page != null ? page.getClass().getSimpleName() : activity.tabHost.getCurrentTabTag();
    }

    /** Back to the home tab once the page's answers from the service came (the group page's may not come after it closed). */
    private static void backHome() throws InterruptedException {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        if (page instanceof com.dallavel.nmns.group_location.GroupMainFragment) {
            waitFor(() -> ((com.dallavel.nmns.group_location.GroupMainFragment) page).groups != null, 10000);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        activity.selectTab("tab_name_information");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachQuickButtonAndEachVisitTopicOpensItsPage() throws Exception {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        waitFor(() -> home.binding.slot8Container.hasOnClickListeners(), 20000);
        String map = "tab_name_located_navigation", guides = "tab_name_multi_navigation", booking = "https://museum.example/booking";
        // The museum's quick buttons, in the stand-in's order: traffic, AR guide, tickets, other services,
        // theme guides, survey, group, navigation.
        View[] slots = {home.binding.slot1Container, home.binding.slot2Container, home.binding.slot3Container, home.binding.slot4Container,
                home.binding.slot5Container, home.binding.slot6Container, home.binding.slot7Container, home.binding.slot8Container};
        String[] quick = {"TrafficPagerFragment", "ArGuideListFragment", booking, "SelectionsAppFragment", guides,
                "SurveyFragment", "GroupIntroFragment", map};
        for (int i = 0; i < slots.length; i++) {
            slots[i].performClick();
            assertEquals("quick button " + i, quick[i], shown());
            backHome();
        }
        int[] buttons = {R.id.visit_nmnsWeb_banner, R.id.visit_nmnsWeb_categories, R.id.find_group_button};
        String[][] topics = {
                // Parking, others, audio tour, gallery, ticket office, visit groups, nearby
                {"TrafficPagerFragment", "TrafficPagerFragment", "VoiceGuideIntroFragment", guides, "HallSurroundFragment", booking, "dialog"},
                // Drinking water, gallery, exhibitions, education zone, only here, lifts, special rooms, no smoking,
                // stairs, nearby, restrooms
                {map, guides, guides, map, "GroupIntroFragment", map, "NewsPagerFragment", "SelectionsAppFragment", map, "dialog", map},
                // Others, drinking water, nearby (leisure, which asks for a login, has its own test)
                {"TrafficPagerFragment", map, null, "SurveyFragment"}};
        for (int page = 0; page < buttons.length; page++) {
            for (int topic = 0; topic < topics[page].length; topic++) {
                if (topics[page][topic] == null) {
                    continue;
                }
                home.rootView.findViewById(buttons[page]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView list = activity.findViewById(R.id.visit_recyclerview);
                list.findViewHolderForAdapterPosition(topic).itemView.findViewById(2131298150).performClick();
                assertEquals("visit page " + page + " topic " + topic, topics[page][topic], shown());
                backHome();
            }
        }
    }

    @Test
    public void afterAVisitTheLeisureTopicAsksAVisitorWithoutLoginToLogIn() {
        RecyclerView list = open(R.id.find_group_button);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof AfterVisitFragment);
        assertEquals(4, list.getAdapter().getItemCount());
        tap(list, 2);
        assertTrue(dialogText().contains(activity.getString(R.string.dialog_login_required)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof AfterVisitFragment);
    }
}
