package com.dallavel.nmns.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: Robolectric's own TabHost shadow puts the tab indicators beside the TabWidget and
 * keeps the current tab apart from the real TabHost. This empty shadow takes its place, so the real
 * TabHost runs, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
