package com.dallavel.nmns.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host setting: with RealTabHostShadow, lets the real TabSpec keep its indicator and content. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
