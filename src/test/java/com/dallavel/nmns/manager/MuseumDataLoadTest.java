/*
 * Robolectric tests, pinned to SDK 35, that drive the app's loading code against a
 * MuseumServiceStub started once for the whole class. The stub's address reaches the app through
 * the ServiceAddress.SETTING system property. Each test starts a load, by building an activity or
 * by calling RequestDispatcher or RouteService. It then polls with waitFor until the
 * MuseumDataManager singleton or a callback shows the result, and asserts on it. The singleton and
 * the stub's received list are shared across tests, so several tests reset the fields they read
 * before dispatching.
 */
package com.dallavel.nmns.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.dallavel.nmns.MainTabActivity;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.news_and_activity.NewsData;
import com.dallavel.nmns.network.RouteService;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The app's request code fetches the branch's data from the museum service stand-in into MuseumDataManager. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class MuseumDataLoadTest {
    /**
     * Started before the first test and stopped after the last, so its received list keeps
     * requests from earlier tests unless it is cleared.
     */
    private static MuseumServiceStub service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new MuseumServiceStub();
        // start() returns the stub's address, which is stored under the setting the app's requests
        // resolve against.
        System.setProperty(ServiceAddress.SETTING, service.start());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
        // Clearing the property keeps the stopped stub's address from outliving this class.
        System.clearProperty(ServiceAddress.SETTING);
    }

    /**
     * Polls done for up to 20 seconds. Each round drains the main looper so responses posted to it
     * are delivered, then sleeps 20 ms so background threads can progress. On timeout it returns
     * quietly, and the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startUpLoadsTheBuildingsTheirFloorsNewsAndBanners() throws Exception {
        // Drops requests recorded by earlier tests in this class.
        service.received.clear();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        MuseumDataManager data = MuseumDataManager.getInstance();
        // Waiting on both floor keys, the news and the banners, not just the building list,
        // ensures every assertion below reads loaded data.
        waitFor(() -> data.getAllBuildings() != null && data.getBuildingFloorsMap().containsKey("2")
                && data.getBuildingFloorsMap().containsKey("8")
                && data.getNews() != null && data.getBannerFeedback() != null);

        assertEquals(4, data.getAllBuildings().getBuildings().length);
        // Each building gets its own floors: the science museum's two, the earthquake park's one.
        assertEquals(2, ((BuildingFloors) data.getBuildingFloorsMap().get("2")).getData().length);
        assertEquals(1, ((BuildingFloors) data.getBuildingFloorsMap().get("8")).getData().length);
        assertEquals("Dinosaur Hall", MuseumDataManager.findPoiById("101").getNameEn());
        assertEquals(2, data.getNews().length);
        assertTrue(data.getBannerFeedback().getData().length > 0);

        // The building list is kept in the database, where the next start reads it (DeferredTask 6).
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The query runs on a single worker thread rather than the test thread. Each poll submits
        // it again and blocks on get until it returns.
        Callable<AllBuildings> saved = () -> AppDatabase.Companion.getDb().allbuildingsModel().loadData("true");
        waitFor(() -> {
            try {
                return worker.submit(saved).get() != null;
            } catch (Exception e) {
                // Wrapping in an unchecked exception lets get's checked exceptions escape the
                // BooleanSupplier lambda and fail the test.
                throw new IllegalStateException(e);
            }
        });
        // A fresh query after the wait confirms the saved list holds the same 4 buildings the
        // service returned.
        assertEquals(4, worker.submit(saved).get().getBuildings().length);
    }

    @Test
    public void newsAndBannersOfTheBranchReachTheDataManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.Companion.init(app);
        MuseumDataManager data = MuseumDataManager.getInstance();
        // Set to 1 to match the c_id dispatched below, so getNews and getBannerFeedback read this
        // branch's data.
        data.currentKey = "1";

        RequestDispatcher.dispatchRequest(app, "get_news", "1");
        RequestDispatcher.dispatchRequest(app, "get_banner", "1");
        waitFor(() -> data.getNews() != null && data.getBannerFeedback() != null);

        NewsData[] news = data.getNews();
        assertEquals(2, news.length);
        assertEquals("n1", news[0].getId());
        assertTrue(data.getBannerFeedback().getData().length > 0);
        // asked becomes true if any recorded request was get_news with c_id 1, in any order among
        // the others.
        boolean asked = false;
        for (Map<String, String> r : service.received) {
            asked |= "get_news".equals(r.get("endpoint")) && "1".equals(r.get("c_id"));
        }
        assertTrue(asked);
    }

    /** A refresh of another branch's news and top news leaves the current branch's own in place. */
    @Test
    public void anotherBranchsNewsRefreshKeepsTheCurrentBranchsNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.Companion.init(app);
        MuseumDataManager data = MuseumDataManager.getInstance();
        data.currentKey = "1";
        RequestDispatcher.dispatchRequest(app, "get_news", "1");
        // Branch 1's news and top news must both be present before branch 2 is asked, so the
        // checks below can tell whether branch 2's answer replaced them.
        waitFor(() -> data.getNews() != null && data.getNewsFallback() != null);

        RequestDispatcher.dispatchRequest(app, "get_news", "2");
        // Branch 2's lists are stored under key 2; waiting for both means its response has been
        // fully handled before branch 1's are checked.
        waitFor(() -> data.newsByKey.get("2") != null && data.newsFallbackByKey.get("2") != null);
        assertNotNull("news of branch 1", data.getNews());
        assertEquals(2, data.getNews().length);
        assertNotNull("top news of branch 1", data.getNewsFallback());
    }

    /** The museum's info is kept even when it lists no halls. */
    @Test
    public void infoListingNoHallsIsKept() throws Exception {
        // A changed copy of the stub's data is served by a second stub, which leaves the shared
        // stub's files untouched for other tests.
        Path copy = MuseumServiceStub.copyOfTheData();
        Path file = copy.resolve("info.json");
        JsonObject info = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        // hall_info becomes an empty array; the rest of info.json is written back unchanged.
        info.add("hall_info", new JsonArray());
        Files.write(file, info.toString().getBytes(StandardCharsets.UTF_8));
        MuseumServiceStub noHalls = new MuseumServiceStub(copy);
        // The shared stub's address is saved here and restored in finally, so later tests reach it
        // again even if this one fails.
        String address = System.getProperty(ServiceAddress.SETTING);
        System.setProperty(ServiceAddress.SETTING, noHalls.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppDatabase.Companion.init(app);
            MuseumDataManager data = MuseumDataManager.getInstance();
            // Nulled first so the wait can only end on info stored by this request.
            data.infoData = null;
            RequestDispatcher.dispatchRequest(app, "get_info", "1");
            waitFor(() -> data.infoData != null && data.infoData.getHall_info().length == 0);
            assertNotNull("info kept", data.infoData);
            assertEquals(0, data.infoData.getHall_info().length);
        } finally {
            noHalls.stop();
            System.setProperty(ServiceAddress.SETTING, address);
        }
    }

    /** A cached floor file cut short is reported to the caller as a failure, so the screen waiting for the floors hears of it. */
    @Test
    public void aCachedFloorFileCutShortIsReportedAsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cache file name and the version flag are keyed by the c_id mapped to building 2, not
        // by the building id itself.
        String cId = AppDataStore.getInstance().getCIdForBuildingId("2");
        // The floors were cached at an earlier start and the service says they have not changed since.
        File cached = new File(app.getFilesDir(), "key_preferences_floors_" + cId + ".txt");
        // The written floor JSON stops partway through a value, so it cannot be parsed.
        Files.write(cached.toPath(), "{\"data\":[{\"id\":\"f2-1\",\"name\":\"1F\",\"plan_id\":\"b8ca".getBytes(StandardCharsets.UTF_8));
        // (In the branch's own version flags, which the test runner sets back for the next test.)
        ApiVersionCache.instance.get(cId).put("get_floor", false);
        try {
            // Records which callback ran; the wait below ends as soon as either one sets it.
            AtomicReference<String> heard = new AtomicReference<>();
            RouteService.getInstance().fetchLocationAsync(app, "2", new ResponseCallback() {
                @Override
                public void onSuccess2(Object result) {
                    heard.set("floors " + result);
                }

                @Override
                public void onError(VolleyError error, boolean canRefreshLogin) {
                    heard.set("failure");
                }
            });
            waitFor(() -> heard.get() != null);
            assertEquals("failure", heard.get());
        } finally {
            // Deleted in finally so the broken cache cannot reach later tests.
            cached.delete();
        }
    }
}
