/*
 * Describes one tab by tag and fragment class; args is always null here, and fragment starts null
 * and is the only mutable field.
 */
package com.dallavel.nmns.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class TabSpec {
    public final String tag;
    public final Class clazz;
    public final Bundle args;
    public Fragment fragment;

    public TabSpec(Class fragmentClass, String tag) {
        this.tag = tag;
        this.clazz = fragmentClass;
        this.args = null;
    }

}
