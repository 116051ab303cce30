/*
 * Fragment-based tab host: setup must run before addTab, because addTab needs the context and
 * fragment manager it stores. Each tab change goes through onTabChanged to doTabChanged, which
 * detaches the fragment of lastTab and then either attaches the new tab's fragment or creates it
 * in containerId, so lastTab is the state every switch relies on. While the host is off the
 * window, a switch commits nothing; onAttachedToWindow then builds and commits the current tab's
 * transaction at once. Saved state carries only the current tab tag, and the tab is selected again
 * by that tag.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Tab host whose tabs are fragments: each tab's fragment is created on first selection, kept
 * detached while another tab shows, and found again under its tab tag.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Kept in the order added. getTabFragment returns the first entry with a matching tag, while
     * doTabChanged keeps the last, so the two can differ on duplicate tags.
     */
    public final ArrayList<TabInfo> tabs = new ArrayList<>();
    public Context context;
    public FragmentManager fragmentManager;
    public int containerId;
    /**
     * The caller's listener. setOnTabChangedListener is overridden to store it here, so it never
     * replaces the host's own registration made in setup.
     */
    public TabHost.OnTabChangeListener onTabChangeListener;
    /**
     * The tab whose fragment is attached now, or null before the first switch.
     */
    public TabInfo lastTab;
    /**
     * True only between window attach and detach. onTabChanged commits fragment changes only while
     * this is set.
     */
    public boolean attached;

    public static final class TabInfo {
        public final String tag;
        public final Class<?> fragmentClass;
        public final Bundle args;
        /**
         * Null until the tab is first shown, or after refreshTabs drops it. addTab fills it when
         * the manager already holds a fragment under the tag.
         */
        public Fragment fragment;

        public TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /** An empty view as each tab's content; the tab's fragment shows in the real container. */
    public static final class DummyTabFactory implements TabHost.TabContentFactory {
        public final Context context;

        public DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A zero-sized view, so the TabHost's own content area takes no room next to the real
            // container.
            View view = new View(this.context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        /**
         * Tag of the current tab. It is written after the parent's state and read back in the same
         * order.
         */
        public String curTab;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            this.curTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(this.curTab);
        }
    }

    public MyFragmentTabHost(Context context) {
        super(context, null);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.setup() must run before any tab is added. The host registers itself through super,
     * which bypasses the override below.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(this.context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, fragmentClass, args);
        // A fragment left from a saved state (the activity recreated) is detached until its tab is
        // selected.
        info.fragment = this.fragmentManager.findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            this.fragmentManager.beginTransaction().detach(info.fragment).commitAllowingStateLoss();
        }
        this.tabs.add(info);
        // The TabInfo is listed before the spec is added, so any tab change raised while adding
        // can find it by tag.
        addTab(tabSpec);
    }

    /** The fragment of the tab with this tag, or null before the tab was first shown. */
    public Fragment getTabFragment(String tag) {
        for (TabInfo info : this.tabs) {
            if (info.tag.equals(tag)) {
                return info.fragment;
            }
        }
        return null;
    }

    public Fragment findTabFragment(String tag) {
        Fragment fragment = getTabFragment(tag);
        // Falls back to the fragment manager for a fragment under this tag that has no TabInfo
        // entry.
        return fragment != null ? fragment : this.fragmentManager.findFragmentByTag(tag);
    }

    /** Recreates the current tab's fragment, so it loads its content again. */
    public void refresh() {
        if (this.lastTab == null) {
            return;
        }
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (this.lastTab.fragment != null) {
            transaction.remove(this.lastTab.fragment);
        }
        // A fresh fragment of the same class and args is added under the same tag in the same
        // transaction that removes the old one, so tag lookups keep working.
        this.lastTab.fragment = Fragment.instantiate(this.context, this.lastTab.fragmentClass.getName(), this.lastTab.args);
        transaction.add(this.containerId, this.lastTab.fragment, this.lastTab.tag);
        transaction.commitAllowingStateLoss();
    }

    /** Drops every tab fragment but the current one, so each loads anew when shown. */
    public void refreshTabs() {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        for (TabInfo info : this.tabs) {
            if (info != this.lastTab && info.fragment != null) {
                transaction.remove(info.fragment);
                // With the field null, the next doTabChanged to this tab instantiates it again.
                info.fragment = null;
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void hide() {
        hideTabs();
    }

    public void show() {
        showTabs();
    }

    public void hideTabs() {
        // Only the tab strip is hidden; the fragments and the current tab stay as they are.
        getTabWidget().setVisibility(View.GONE);
    }

    public void showTabs() {
        getTabWidget().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        // Returns null when there is no fragment manager, the tag is unknown, or the tab is
        // already lastTab; nothing is committed then.
        FragmentTransaction transaction = doTabChanged(currentTag, null);
        // Only the tab's own transaction runs inside the attach: a screen already committed over the tabs (a push's,
        // MainTabTask 3) waits for main_tab_activity_view_fl, a later sibling, to have the window too.
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
        }
        // Set only after the commit: switches made before attach were left uncommitted, and from
        // here onTabChanged commits them itself.
        this.attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.curTab = getCurrentTabTag();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // If this changes the tab while detached, onTabChanged only tells the outside listener;
        // the fragment comes when the host is attached.
        setCurrentTabByTag(savedState.curTab);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (this.attached) {
            FragmentTransaction transaction = doTabChanged(tabId, null);
            if (transaction != null) {
                // Queued rather than run at once, and no exception is thrown if the state has
                // already been saved.
                transaction.commitAllowingStateLoss();
            }
        }
        // The outside listener is told even when no fragment change was made.
        if (this.onTabChangeListener != null) {
            this.onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * A passed-in transaction is extended and returned so the caller can commit it along with
     * other changes. The caller must commit it.
     */
    public FragmentTransaction doTabChanged(String tabId, FragmentTransaction transaction) {
        if (this.fragmentManager == null) {
            return transaction;
        }
        TabInfo newTab = null;
        for (TabInfo info : this.tabs) {
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        // Reselecting the current tab changes nothing. For example, going from tab "a" to a new
        // tab "b" detaches a's fragment and adds b's; going back to "a" only attaches it again.
        if (newTab == null || this.lastTab == newTab) {
            return transaction;
        }
        if (transaction == null) {
            transaction = this.fragmentManager.beginTransaction();
        }
        if (this.lastTab != null && this.lastTab.fragment != null) {
            // Detach keeps the fragment in the manager and removes its view; attach rebuilds the
            // view later.
            transaction.detach(this.lastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(this.context, newTab.fragmentClass.getName(), newTab.args);
            transaction.add(this.containerId, newTab.fragment, newTab.tag);
        } else {
            transaction.attach(newTab.fragment);
        }
        this.lastTab = newTab;
        return transaction;
    }
}
