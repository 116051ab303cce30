/*
 * Builds the same news pager screen as a fragment, reusing the activity_news_pager layout.
 * onCreateView sets no pager adapter. Instead, a DispatchRunnable with argument 3 is posted on
 * every onStart. Through KeyUpListener the fragment handles the back key itself, popping the
 * activity's fragment back stack. Tab and page changes are routed to listeners that receive this
 * fragment.
 */
package com.dallavel.nmns.homepage;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener;
import com.dallavel.nmns.view.KeyUpListener;
import com.dallavel.nmns.view.OmniViewPager;

import app.group.listeners.DismissClickListener;

import app.museum.ui.DispatchRunnable;
import app.museum.ui.NewsPagerFragmentPageListener;

public class NewsPagerFragment extends Fragment implements KeyUpListener {
    public RadioGroup tabGroup;
    public OmniViewPager viewPager;
    public View rootView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflated = layoutInflater.inflate(R.layout.activity_news_pager, null, false);
        rootView = inflated;
        OmniViewPager omniViewPager = (OmniViewPager) inflated.findViewById(R.id.multi_navigation_pager);
        viewPager = omniViewPager;
        // The page listener is attached before the tab is checked, so it is in place for any page
        // switch the initial check causes.
        omniViewPager.addOnPageChangeListener(new NewsPagerFragmentPageListener(this));
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.multi_navigation_tab_group);
        tabGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this, 7));
        // This selects the news tab each time the view is created, which also runs the tab
        // listener unless the layout already checks it.
        tabGroup.check(R.id.tab_news);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.header);
        ((TextView) toolbar.findViewById(R.id.title)).setText(R.string.txt_news);
        FrameLayout frameLayout = (FrameLayout) toolbar.findViewById(R.id.headerLeft);
        frameLayout.setOnClickListener(new DismissClickListener(this, 8));
        return rootView;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Any other key returns false, leaving it to the caller to
        // handle.
        if (keyCode != 4) {
            return false;
        }
        // This pops only the top back-stack entry, and returning true marks the key as consumed.
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // onStart runs on every return to the started state, not only on first creation, so
            // the runnable runs again each time.
            getActivity().runOnUiThread(new DispatchRunnable(this, 3));
        }
    }
}
