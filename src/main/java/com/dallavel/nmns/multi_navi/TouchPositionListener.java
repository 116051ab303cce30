/*
 * One touch listener shared by several screens, where kind selects both how the target is cast and
 * what is done. Kinds 0 and 1 record the touch as an "x,y" string on a MultiNaviFragment or
 * VoiceNaviFragment. Kind 2 lets an OmniTextInputEditText become focusable, and any other kind
 * resets a HomePageFragment's idle counter. Every path returns false, so normal touch handling
 * continues, except kind 2 when focus is not allowed.
 */
package com.dallavel.nmns.multi_navi;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.view.OmniTextInputEditText;

public final class TouchPositionListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchPositionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // Actions 1, 3 and 2 are MotionEvent UP, CANCEL and MOVE, so a DOWN on its own
                // records nothing.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3 || motionEvent.getAction() == 2) {
                    int x = (int) motionEvent.getX();
                    MultiNaviFragment multiNaviFragment = (MultiNaviFragment) this.target;
                    float measuredHeight = multiNaviFragment.rootView.findViewById(R.id.fragment127_appbar_layout).getMeasuredHeight();
                    // The view's top plus the app bar height turns the local y into the fragment's
                    // coordinates; for example, touch y 30 in a view at y 200 under a 150 bar
                    // gives 380.
                    float top = view.getY() + measuredHeight;
                    multiNaviFragment.pageTitle = "" + x + "," + ((int) (motionEvent.getY() + top));
                    break;
                }
                return false;
            case 1:
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3 || motionEvent.getAction() == 2) {
                    VoiceNaviFragment voiceNaviFragment = (VoiceNaviFragment) this.target;
                    Toolbar toolbar = (Toolbar) voiceNaviFragment.view.findViewById(R.id.toolbar);
                    ScrollView scrollView = (ScrollView) voiceNaviFragment.view.findViewById(R.id.scroll_view);
                    LinearLayout linearLayout = (LinearLayout) voiceNaviFragment.view.findViewById(R.id.theme_navi_fragment_view_ll_content);
                    int touchX = (int) motionEvent.getX();
                    // Subtracting the scroll offset turns the view's content position into its
                    // on-screen position, then the toolbar height is added. For example, view y
                    // 800, scroll 500, touch y 20 and toolbar 120 give 440.
                    float offset = view.getY() - ((float) scrollView.getScrollY());
                    voiceNaviFragment.touchPoint = "" + touchX + "," + ((int) (motionEvent.getY() + offset + toolbar.getMeasuredHeight()));
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        linearLayout.getChildAt(i).getY();
                        motionEvent.getY();
                        scrollView.getScrollY();
                    }
                    break;
                }
                return false;
            case 2:
                OmniTextInputEditText omniTextInputEditText = (OmniTextInputEditText) this.target;
                // The touch is consumed unless the field may take focus.
                boolean consumed = true;
                if (omniTextInputEditText.focusableOnTouch) {
                    // Both focus flags are set so the field can take focus, and returning false
                    // then lets the field handle this touch itself.
                    omniTextInputEditText.setFocusable(true);
                    omniTextInputEditText.setFocusableInTouchMode(true);
                    consumed = false;
                }
                return consumed;
            default:
                ((HomePageFragment) this.target).idleCount = 0;
                break;
        }
        return false;
    }
}
