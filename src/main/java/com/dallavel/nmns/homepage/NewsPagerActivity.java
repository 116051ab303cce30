/*
 * Hosts the news screen as an activity. A MultiPagerAdapter fills the pager, page changes go to
 * NewsPagerActivityPageListener, and tab checks go to TabCheckedChangeListener. Both listeners
 * receive this activity, whose tabGroup and viewPager fields are public. The header shows the news
 * title, and its left area gets a DismissClickListener.
 */
package com.dallavel.nmns.homepage;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener;
import com.dallavel.nmns.multi_navi.MultiPagerAdapter;
import com.dallavel.nmns.view.OmniViewPager;

import app.group.listeners.DismissClickListener;

import app.museum.ui.NewsPagerActivityPageListener;

public class NewsPagerActivity extends BaseActivity {
    public RadioGroup tabGroup;
    public OmniViewPager viewPager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_pager);
        OmniViewPager omniViewPager = (OmniViewPager) findViewById(R.id.multi_navigation_pager);
        viewPager = omniViewPager;
        omniViewPager.setAdapter(new MultiPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new NewsPagerActivityPageListener(this));
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.multi_navigation_tab_group);
        tabGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this, 6));
        // The listener is attached before this check, so it also runs for the initial selection,
        // unless the layout already checks tab_news.
        tabGroup.check(R.id.tab_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.header);
        ((TextView) toolbar.findViewById(R.id.title)).setText(R.string.txt_news);
        FrameLayout frameLayout = (FrameLayout) toolbar.findViewById(R.id.headerLeft);
        frameLayout.setOnClickListener(new DismissClickListener(this, 7));
    }
}
