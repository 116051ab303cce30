/*
 * Watches the JavaScript console of a map WebView in one of four fragments and reacts only to
 * messages at ERROR level. Modes 0 to 2 hide the sheet's map_progress indicator and show the
 * map_error view; any other mode reloads the page instead. Messages at other levels have no
 * effect, and every message is reported as not handled.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;

import java.util.Objects;

public final class ConsoleErrorChromeClient extends WebChromeClient {
    public final Fragment fragment;
    /**
     * 0 expects LocatedNaviFragment, 1 MissionNavigationFragmentTest, 2 GroupMap, and any other
     * value GroupSelectCollectionPlaceMapFragment. The cast happens only when an ERROR arrives, so
     * a mismatch surfaces then as ClassCastException.
     */
    public final int mode;

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 0:
                if (consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                    Objects.toString(consoleMessage.messageLevel());
                    consoleMessage.message();
                    LocatedNaviFragment locatedNaviFragment = (LocatedNaviFragment) this.fragment;
                    locatedNaviFragment.webView.getUrl();
                    // findViewById returns null for an id absent from sheetLayout, and the chained
                    // setVisibility would then throw NullPointerException.
                    locatedNaviFragment.sheetLayout.findViewById(R.id.map_error).setVisibility(View.VISIBLE);
                    locatedNaviFragment.sheetLayout.findViewById(R.id.map_progress).setVisibility(View.GONE);
                }
                break;
            case 1:
                if (consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                    MissionNavigationFragmentTest missionNavigationFragmentTest = (MissionNavigationFragmentTest) this.fragment;
                    String string = missionNavigationFragmentTest.logTag;
                    Objects.toString(consoleMessage.messageLevel());
                    consoleMessage.message();
                    String str = missionNavigationFragmentTest.logTag;
                    missionNavigationFragmentTest.webView.getUrl();
                    // Mode 1 looks up the same two ids in poiSheetLayout instead of sheetLayout.
                    missionNavigationFragmentTest.poiSheetLayout.findViewById(R.id.map_error).setVisibility(View.VISIBLE);
                    missionNavigationFragmentTest.poiSheetLayout.findViewById(R.id.map_progress).setVisibility(View.GONE);
                }
                break;
            case 2:
                if (consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                    Objects.toString(consoleMessage.messageLevel());
                    consoleMessage.message();
                    GroupMap groupMap = (GroupMap) this.fragment;
                    groupMap.webView.getUrl();
                    groupMap.sheetLayout.findViewById(R.id.map_error).setVisibility(View.VISIBLE);
                    groupMap.sheetLayout.findViewById(R.id.map_progress).setVisibility(View.GONE);
                }
                break;
            default:
                if (consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                    GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment = (GroupSelectCollectionPlaceMapFragment) this.fragment;
                    String string2 = groupSelectCollectionPlaceMapFragment.logTag;
                    Objects.toString(consoleMessage.messageLevel());
                    consoleMessage.message();
                    // Each ERROR message triggers one reload, so a page that logs an error on
                    // every load keeps reloading.
                    groupSelectCollectionPlaceMapFragment.webView.reload();
                }
                break;
        }
        // Returning false tells the WebView this client did not handle the message, for every mode
        // and level.
        return false;
    }

    public ConsoleErrorChromeClient(Fragment fragment, int i) {
        this.fragment = fragment;
        this.mode = i;
    }
}
