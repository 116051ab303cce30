package com.dallavel.nmns.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.home.HomeFragment;

import java.util.function.BooleanSupplier;

/** Waits for what the app does on its background threads, running the main looper meanwhile. */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper until the condition holds; fails after the given milliseconds of real time. */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Opens the drawer's museum choice and waits until its four museum pictures show, as a visitor sees them before
     * picking one. The choice decodes them on the misc thread (HomeFragment's e0_2 8), whose task throws there, and
     * the thread dies, when the choice has closed before the last picture is handed on.
     */
    public static View museumChoice(MainTabActivity activity) throws InterruptedException {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View choice = ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl)).rootView;
        waitFor(() -> ((ImageView) choice.findViewById(R.id.fhk_view)).getDrawable() != null, 20_000);
        return choice;
    }
}
