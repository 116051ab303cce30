package com.dallavel.nmns.visit_bmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

    @Test
    public void beforeAVisitTheGalleryTopicOpensTheGuides() {
        RecyclerView list = open(R.id.visit_nmnsWeb_banner);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof BeforeVisitFragment);
        assertEquals(7, list.getAdapter().getItemCount());
        tap(list, 3);
        assertEquals("tab_name_multi_navigation", activity.tabHost.getCurrentTabTag());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
    }

    @Test
    public void duringAVisitTheGalleryTopicClosesThePageAndOpensTheGuides() {
        RecyclerView list = open(R.id.visit_nmnsWeb_categories);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof MiddleVisitFragment);
        assertEquals(11, list.getAdapter().getItemCount());
        tap(list, 1);
        assertEquals("tab_name_multi_navigation", activity.tabHost.getCurrentTabTag());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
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
