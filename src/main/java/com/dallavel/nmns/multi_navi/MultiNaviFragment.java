/*
 * Shows a toolbar with a close button and three step buttons. The view is inflated once and kept
 * in rootView. The step buttons share one click listener built with 1 and one touch listener built
 * with 0, while the close button gets its own click listener built with 0. onKeyUp returns false
 * for every key.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.KeyUpListener;

public class MultiNaviFragment extends Fragment implements KeyUpListener
{
    public View rootView;

    public View firstButton;
    public View secondButton;
    public View thirdButton;

    /**
     * One instance serves all three step buttons; the close button gets a separate instance built
     * with 0.
     */
    public final MultiNaviClickListener mClickListener = new MultiNaviClickListener(this, 1);
    public final TouchPositionListener mTouchListener = new TouchPositionListener(this, 0);
    public String pageTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Built only on the first call, so returning to the fragment reuses the view with its
        // title and listeners already in place.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_multi_navi, null, false);
            Toolbar toolbar = rootView.findViewById(R.id.multiNaviToolbar);
            TextView title = toolbar.findViewById(R.id.multiNaviTitle);
            title.setText(R.string.custom_title);

            FrameLayout btnClose = (FrameLayout) rootView.findViewById(R.id.leftButton);
            btnClose.setOnClickListener(new MultiNaviClickListener(this, 0));

            firstButton = rootView.findViewById(R.id.step1Button);
            secondButton = rootView.findViewById(R.id.step2Button);
            thirdButton = rootView.findViewById(R.id.step3Button);
            firstButton.setOnClickListener(mClickListener);
            secondButton.setOnClickListener(mClickListener);
            thirdButton.setOnClickListener(mClickListener);
            firstButton.setOnTouchListener(mTouchListener);
            secondButton.setOnTouchListener(mTouchListener);
            thirdButton.setOnTouchListener(mTouchListener);
        }
        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Returning false leaves every key, including back, to the caller.
        return false;
    }
}
