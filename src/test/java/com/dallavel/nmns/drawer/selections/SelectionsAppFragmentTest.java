/*
 * Robolectric test of the home page's "Other services" button against a MuseumServiceStub. The
 * test waits for the home page to bind the button, opens the selections list, and checks the rows
 * the stub returns and how they are laid out. It then presses a link's button: a confirmation
 * dialog appears first, and only its positive button starts an ACTION_VIEW intent for the link's
 * address. The After method stops the stub and clears the address property, even when the test
 * fails.
 */
package com.dallavel.nmns.drawer.selections;

import static com.dallavel.nmns.host.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home page's "other" quick button lists the museum's other services; a link opens in the browser once confirmed. */
@RunWith(AppTestRunner.class)
public class SelectionsAppFragmentTest {
    /**
     * One stub per test instance; JUnit makes a new instance for each test method.
     */
    private final MuseumServiceStub stub = new MuseumServiceStub();

    @After
    public void stopService() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Test
    public void theOtherServicesLinksOpenInTheBrowser() throws Exception {
        // Clears the shared store so that the activity built below does not start from data an
        // earlier test left in the process.
        AppDataStore.instance = null;
        System.setProperty(ServiceAddress.SETTING, stub.start());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
        // The button gets its click listener only once the home page's data has arrived, so
        // waiting for it means the slot is ready.
        Waits.waitFor(() -> home.binding.slot4Container.hasOnClickListeners(), 20000);
        assertEquals("Other services", home.binding.slot4Title.getText().toString());

        home.binding.slot4Container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectionsAppFragment selections = (SelectionsAppFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
        // The museum's own links (c_id 1), as the service lists them.
        Waits.waitFor(() -> selections.recyclerView.getAdapter() != null, 20000);
        // Two rows are expected, the museum's own links (c_id 1) from the stub.
        assertEquals(2, selections.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, selections.view.findViewById(R.id.no_data_tv).getVisibility());
        View shop = row(selections.recyclerView, 0);
        assertEquals("Museum shop", ((TextView) shop.findViewById(R.id.title)).getText().toString());
        assertEquals("Souvenirs and books", ((TextView) shop.findViewById(R.id.description)).getText().toString());
        // On screen a row spans the list, its text at the top when the link has no picture.
        Waits.waitFor(() -> selections.recyclerView.getChildCount() == 2, 20000);
        View shown = selections.recyclerView.getChildAt(0);
        assertEquals(selections.recyclerView.getWidth(), shown.getWidth());
        // A title top of 0 means the text starts at the very top of the row.
        assertEquals(0, shown.findViewById(R.id.title).getTop());

        // The link button asks first; going on opens the link's address.
        shop.findViewById(R.id.actionbutton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.str_dialog_link_tip), shadowOf(dialog).getMessage().toString());
        // Nothing opens before the visitor goes on (the start-up's own permission request aside).
        Intent earlier = shadowOf(activity).getNextStartedActivity();
        // Drains the intents started so far; each one must be the start-up's permission request,
        // so no link was opened before confirming.
        while (earlier != null) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", earlier.getAction());
            earlier = shadowOf(activity).getNextStartedActivity();
        }
        // Only the positive button goes on to open the link.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://shop.museum.example/", started.getDataString());
        // The selections fragment stays visible after the link opens; it is not replaced or
        // closed.
        assertTrue(selections.isVisible());
    }
}
