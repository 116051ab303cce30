package com.dallavel.nmns.host;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;

/**
 * Host setting: this runner starts the
 * manifest's content providers (Firebase's FirebaseInitProvider among them) before each test, highest
 * initOrder first, as a device does when the app's process starts; Robolectric leaves them unstarted.
 * Each test starts as a later start of the app (first-open flag and main intro off, the version
 * flags as a new process has them), with the map
 * stand-in (stubs/java/com/google/android/gms/maps/MapStandIn.java) in place of Play services' maps.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProvidersLifecycle.class;
    }

    public static final class ProvidersLifecycle extends DefaultTestLifecycle {
        @Override
        @SuppressWarnings("unchecked")
        public void beforeTest(Method method) {
            super.beforeTest(method);
            Context app = RuntimeEnvironment.getApplication();
            // Each test (and the launcher) is a later start, on the tabs past the first start's
            // museum choice and the intro; the tests of those two set the flags themselves.
            android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("key_first_open", false).putBoolean("key_show_intro_main", false).commit();
            // Each test is a new start of the app's process, whose version flags start as "fetch" (the
            // run keeps one FeatureConfig, where an earlier test's fetches cleared them).
            for (java.util.HashMap<String, Boolean> flags : com.dallavel.nmns.manager.FeatureConfig.featureSets.values()) {
                flags.replaceAll((api, fetch) -> Boolean.TRUE);
            }
            // Nor has it a day's programme kept (the date-keyed timetable, which an earlier test may hold for another museum);
            // an empty one, as a museum switch leaves it, since earlier tests' threads still read it.
            com.dallavel.nmns.manager.AppDataStore.timeTableFeedbacksByDate = new java.util.HashMap<>();
            // Nor a live indoor fix, nor the floor it put the visitor on, which the Map tab opens on (the run keeps one
            // AppDataStore, whose flag, floor and floor shown an earlier test's fixes set: a 2F fix listed 2F's POIs).
            com.dallavel.nmns.manager.AppDataStore.getInstance().navigationActive = false;
            com.dallavel.nmns.manager.AppDataStore.getInstance().buildingUuid = null;
            com.dallavel.nmns.manager.AppDataStore.getInstance().currentFloorKey = "1";
            com.dallavel.nmns.manager.AppDataStore.getInstance().defaultBuildingInfo = null;
            // Nor an open dialog of the app's one dialog helper: an earlier test's activity, left with its question
            // unanswered, keeps the helper's busy flag, and every later dialog of the helper would be skipped.
            com.google.gson.internal.d_2.f().b = false;
            // Nor the push histories' and theme events' kept lists (PushHistoryManager, ApiRequestManager's theme instance
            // keep what they read or saved for the process's life): an earlier test's received notices would be listed again.
            com.dallavel.nmns.manager.ApiRequestManager.sThemeInstance = null;
            com.dallavel.nmns.manager.PushHistoryManager.globalPushInstance = null;
            com.dallavel.nmns.manager.PushHistoryManager.questionnairePushInstance = null;
            com.dallavel.nmns.manager.PushHistoryManager.simpleEventInstance = null;
            // Nor an event bus with subscribers, nor location managers on the positioning engine: earlier tests'
            // activities and services, never destroyed, stay on the run's one default bus and one engine (stubs/),
            // and each would take this test's events and fixes (a page's place shown on its own Map tab).
            try {
                Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                Field outputs = com.alrirex.android.sdk._internal.IndoorEngine.class.getDeclaredField("outputs");
                outputs.setAccessible(true);
                synchronized (com.alrirex.android.sdk._internal.IndoorEngine.getInstance()) {
                    ((java.util.List<?>) outputs.get(com.alrirex.android.sdk._internal.IndoorEngine.getInstance())).clear();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Play services' map renderer is not here: its stand-in takes the maps' creator (stubs/).
            com.google.android.gms.maps.MapStandIn.install(app);
            try {
                ProviderInfo[] providers = app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
                if (providers == null) {
                    return;
                }
                Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
                for (ProviderInfo provider : providers) {
                    try {
                        Robolectric.buildContentProvider(
                                (Class<android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
                    } catch (IllegalStateException started) {
                        // ML Kit's context is process-wide and refuses a second start; it is up already.
                    }
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
