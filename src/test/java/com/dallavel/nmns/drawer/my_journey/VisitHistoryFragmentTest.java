/*
 * Drives the real main-tab activity under Robolectric against a local MuseumServiceStub, whose
 * address reaches the app through the ServiceAddress.SETTING system property, and checks the
 * my-journey screen. setUp starts the stub before the activity is built, empties the cached visit
 * histories and stores a login, so each test starts logged in with nothing cached; tearDown undoes
 * each of these. Tests act on the main thread, then poll with waitFor, which idles the main looper
 * while the stub's answers arrive. They read the stub's request log to know when records went out,
 * and top() to find the page now shown.
 */
package com.dallavel.nmns.drawer.my_journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Lists;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.dallavel.nmns.view.DetailInfoFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My journey from the account screen: the visits the app recorded, as guide and exhibit pages, and a guide's detail. */
@RunWith(AppTestRunner.class)
public class VisitHistoryFragmentTest {
    /**
     * JUnit 4 makes a new instance of the class for each test, so each test gets its own stub,
     * with its own request log.
     */
    private final MuseumServiceStub stub = new MuseumServiceStub();
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        // The property is set before buildActivity, so requests the activity makes while it
        // starts, such as the app-open record, already go to this stub.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        // AppDataStore is reached through getInstance and outlives a single test, so histories
        // cached by an earlier test would otherwise still be there when the journey opens.
        AppDataStore.getInstance().visitDateHistories = null;
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The login is stored only after the activity is set up, so it applies to the actions the
        // tests take next, not to the start.
        UserLoginInfo user = new UserLoginInfo(0);
        user.setId("u1");
        user.setSysId("s1");
        user.setServerLoginToken("token-1");
        UserLoginManager.getInstance().saveLoginInfo(activity, user);
    }

    @After
    public void tearDown() {
        // Stops this test's server, then removes the property so that nothing later is pointed at
        // an address that no longer answers.
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
        // The cache and the stored login are cleared as well, because both outlive the test and
        // would change what the next test sees.
        AppDataStore.getInstance().visitDateHistories = null;
        UserLoginManager.getInstance().clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls the condition for up to 20 seconds (20_000_000_000 ns from a nanoTime deadline),
     * idling the main looper and sleeping 20 ms between checks, so that callbacks posted by the
     * network answers get to run. On timeout the assertion fails with the stub's request log in
     * its message. A condition that is already true at the first check returns at once, without
     * idling.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out " + stub.received, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The fragment now in the main container. It is read again after each idled navigation,
     * because a navigation puts a different page there.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    /**
     * Counts the requests to either record endpoint name that carry a status field; a request
     * without one is not counted. The tests wait for exact totals (3, later 4), so an extra send
     * would make them time out.
     */
    private int recordsSent() {
        return (int) stub.received.stream().filter(r -> ("send_user_records".equals(r.get("endpoint")) || "record".equals(r.get("endpoint"))) && r.get("status") != null).count();
    }

    @Test
    public void theRecordedExhibitAndGuideShowOnTheirPagesAndTheGuideOpensItsDetail() throws Exception {
        // The start has sent its app-open record, so the device id the records carry is known.
        waitFor(() -> stub.received.stream().anyMatch(r -> "app_open".equals(r.get("type"))));
        // The app records an exhibit seen (opened, then closed) and a theme guide left (closed).
        UserLoginManager.getInstance().recordVisitHistory(activity, VisitType.EXHIBIT, "1", true);
        UserLoginManager.getInstance().recordVisitHistory(activity, VisitType.EXHIBIT, "1", false);
        UserLoginManager.getInstance().recordVisitHistory(activity, VisitType.THEME_GUIDE, "11", false);
        // Three calls give three sends; the wait ends only when the stub has all of them, so the
        // journey's query below sees every record.
        waitFor(() -> recordsSent() == 3);

        // The account drawer item shows the account page, and its share-my-event option then opens
        // the journey on top.
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_service, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Fragment) top()).requireView().findViewById(R.id.option_share_my_event).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VisitHistoryFragment journey = (VisitHistoryFragment) top();
        // A non-null pagerAdapter is taken as the sign that the journey has loaded its pages.
        waitFor(() -> journey.pagerAdapter != null);

        // pages holds the guide list at index 0 and the exhibit list at index 1. The unchecked
        // casts rely on that order. Each list has two entries for the one recorded item, which
        // sits at index 1; the rows tapped below use that same index.
        List<VisitHistoryShowingData> guides = (List<VisitHistoryShowingData>) journey.pages.get(0);
        List<VisitHistoryShowingData> exhibits = (List<VisitHistoryShowingData>) journey.pages.get(1);
        assertEquals(2, guides.size());
        assertEquals("Dinosaur Tour", guides.get(1).getTitleEn());
        assertEquals(2, exhibits.size());
        assertEquals("T. rex Skeleton", exhibits.get(1).getTitleEn());

        // The tap on the right radio button must move the pager to page 1.
        Taps.tap(journey.requireView().findViewById(R.id.radio_button_fragment_user_history_right));
        assertEquals(1, journey.viewPager.getCurrentItem());
        RecyclerView guideList = journey.pagerAdapter.guideFragment.requireView().findViewById(R.id.guide_list_view);
        RecyclerView.Adapter adapter = guideList.getAdapter();
        // The row is created and bound directly through the list's adapter, so it can be clicked
        // without laying the list out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(guideList, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VisitGuideDetailFragment detail = (VisitGuideDetailFragment) top();
        // The detail's title must equal the recorded guide's title, and its exhibit list must hold
        // two entries.
        assertEquals(guides.get(1).getTitle(), String.valueOf(((TextView) detail.rootView.findViewById(R.id.text_view_title)).getText()));
        assertEquals(View.VISIBLE, detail.rootView.findViewById(R.id.top_bar).getVisibility());
        assertEquals(2, ((RecyclerView) detail.rootView.findViewById(R.id.exhibit_list_view)).getAdapter().getItemCount());
        // The detail covers the journey: opaque, and a tap on it stays on it.
        assertNotNull(detail.rootView.getBackground());
        Taps.tap(detail.rootView.findViewById(R.id.text_view_title));
        // The journey beneath still shows page 1 after the tap, so the tap did not reach it.
        assertEquals(1, journey.viewPager.getCurrentItem());

        // A guide left afterwards shows on the journey's next opening, as the service holds it then.
        UserLoginManager.getInstance().recordVisitHistory(activity, VisitType.THEME_GUIDE, "12", false);
        // Four sends now. The drawer's collection entry then opens a new journey fragment, which
        // asks the service again.
        waitFor(() -> recordsSent() == 4);
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_collection, 0);
        shadowOf(Looper.getMainLooper()).idle();
        VisitHistoryFragment again = (VisitHistoryFragment) top();
        waitFor(() -> again.pagerAdapter != null);
        // Three guides, one of them the newly left Space Walk, so the second opening shows what
        // the service holds now, not the first opening's lists.
        List<VisitHistoryShowingData> guidesNow = (List<VisitHistoryShowingData>) again.pages.get(0);
        assertEquals(3, guidesNow.size());
        assertTrue(guidesNow.stream().anyMatch(g -> "Space Walk".equals(g.getTitleEn())));
    }

    /** Logged out, the drawer's journey entry has no records to ask for: its spinner stops and it says to log in. */
    @Test
    public void loggedOutTheJourneyClosesAndAsksToLogIn() throws Exception {
        // Removes the login stored in setUp, so this test runs logged out.
        UserLoginManager.getInstance().clearLoginInfo(RuntimeEnvironment.getApplication());
        com.google.gson.internal.d_2.f().b = false;
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_collection, 0);
        shadowOf(Looper.getMainLooper()).idle();
        VisitHistoryFragment journey = (VisitHistoryFragment) top();
        // The message shows at once; the spinner stops when the service's answer to the empty token comes back.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && journey.rootView.findViewById(R.id.processing).getVisibility() == View.GONE);
        // The alert's text is read from the platform's android.R.id.message view.
        assertEquals(activity.getString(R.string.login_required_message),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The journey's request is signed with the second it is sent. */
    @Test
    public void theJourneysRequestIsSignedWithTheTimeItIsSent() throws Exception {
        // Both bounds are whole seconds, cut down by integer division, so a sent value with a
        // fraction still fits between them. For example, before = 100, sent = 100.4 and after =
        // 101 pass.
        long before = System.currentTimeMillis() / 1000;
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_collection, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> stub.received.stream().anyMatch(r -> "get_user_records".equals(r.get("endpoint"))));
        long after = System.currentTimeMillis() / 1000;
        // The first get_user_records request's timestamp is parsed as a double, so it may hold
        // whole or fractional seconds.
        double sent = Double.parseDouble(stub.received.stream().filter(r -> "get_user_records".equals(r.get("endpoint")))
                .findFirst().get().get("timestamp"));
        assertTrue(before + " <= " + sent + " <= " + after, before <= sent && sent <= after);
    }

    /** Theme guides that come back with no data stop the journey's spinner and close it. */
    @Test
    public void themeGuidesWithNoDataCloseTheJourney() throws Exception {
        // A copy of the stub's data with theme_guide.json replaced by the JSON literal null,
        // served by a second stub. Setting the property again points the app at that stub instead
        // of the one from setUp, which tearDown still stops.
        Path data = MuseumServiceStub.copyOfTheData();
        Files.write(data.resolve("theme_guide.json"), "null".getBytes(StandardCharsets.UTF_8));
        MuseumServiceStub noGuides = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, noGuides.start());
        // The finally block stops the second server even when the wait below fails.
        try {
            activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_collection, 0);
            shadowOf(Looper.getMainLooper()).idle();
            VisitHistoryFragment journey = (VisitHistoryFragment) top();
            // Passes only once the spinner is hidden and the journey is no longer the page on top.
            waitFor(() -> journey.rootView.findViewById(R.id.processing).getVisibility() == View.GONE
                    && !(top() instanceof VisitHistoryFragment));
        } finally {
            noGuides.stop();
        }
    }

    /** In Japanese, a visited exhibit's page shows its Japanese text. */
    @Test
    public void inJapaneseAVisitedExhibitsPageShowsItsJapaneseText() throws Exception {
        // As in the first test, the app-open record is awaited before exhibit 501 is recorded, and
        // the single send is awaited before the journey opens.
        waitFor(() -> stub.received.stream().anyMatch(r -> "app_open".equals(r.get("type"))));
        UserLoginManager.getInstance().recordVisitHistory(activity, VisitType.EXHIBIT, "501", true);
        waitFor(() -> recordsSent() == 1);
        // The default locale is switched only for the journey's opening and restored in finally,
        // so the other tests keep theirs.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.JAPANESE);
        try {
            activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_collection, 0);
            shadowOf(Looper.getMainLooper()).idle();
            VisitHistoryFragment journey = (VisitHistoryFragment) top();
            // Waits through three steps, each of which may come later than the last: the pager
            // adapter, its exhibit page, and that page's list adapter.
            waitFor(() -> journey.pagerAdapter != null && journey.pagerAdapter.exhibitFragment != null
                    && journey.pagerAdapter.exhibitFragment.adapter != null);
            // Row 1 holds the recorded exhibit. Its click opens the exhibit's detail page, whose
            // content must be the Japanese text.
            Lists.row(journey.pagerAdapter.exhibitFragment.recyclerView, 1).performClick();
            waitFor(() -> top() instanceof DetailInfoFragment);
            assertEquals("白亜紀後期の草食恐竜。",
                    ((TextView) ((DetailInfoFragment) top()).rootView.findViewById(R.id.detail_info_content)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
