/*
 * Hosts the my-events screen: a tab group and a ViewPager whose pages come from
 * MyCalendarPagerAdapter, with TabCheckedChangeListener on the tabs and CalendarPageChangeListener
 * on the pager. On the second page the toolbar edit button replaces the pager content with a
 * CustomizeNoticeFragment and adds that to the back stack. Back is first offered to the cached
 * second-page fragment; otherwise this screen is popped from the activity's back stack. onStart
 * plays a one-time circular reveal from the TOUCH_POINT argument, using the screen size stored in
 * onAttach.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.KeyUpListener;

public class MyCalendarFragment extends Fragment implements KeyUpListener {

    public int screenWidth;
    public int screenHeight;
    public View rootView;
    /**
     * Context given to onAttach, kept for later use.
     */
    public Context context;
    public RadioGroup tabGroup;
    public ViewPager pager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_calendar, null, false);
        Toolbar toolbar = rootView.findViewById(R.id.fragment_container_toolbar);
        TextView title = toolbar.findViewById(R.id.fragment_toolbar_text_view);
        title.setText(R.string.my_event_title);

        FrameLayout bnt = toolbar.findViewById(R.id.toolbar_btn_edit);
        // Only page index 1 reacts; on any other page the click does nothing.
        bnt.setOnClickListener(view -> {
            if (pager.getCurrentItem() == 1) {
                CustomizeNoticeFragment fragment = new CustomizeNoticeFragment();

                // getFragmentManager is the manager this fragment belongs to, not its child
                // manager, while the replaced container, my_calendar_pager, lies in this
                // fragment's view.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                int enter = R.anim.slide_enter, exit = R.anim.slide_exit,
                        popEnter = R.anim.slide_pop_enter, popExit = R.anim.slide_pop_exit;
                ft.setCustomAnimations(enter, exit, popEnter, popExit);
                ft.replace(R.id.my_calendar_pager, fragment);
                // Recorded under the class's simple name, so popping it plays the pop animations
                // and restores the previous content.
                ft.addToBackStack(CustomizeNoticeFragment.class.getSimpleName());
                ft.commit();
            }
        });

        this.tabGroup = rootView.findViewById(R.id.my_calendar_tab);
        pager = rootView.findViewById(R.id.my_calendar_pager);
        // Pages use the child manager, so their fragments belong to this fragment.
        pager.setAdapter(new MyCalendarPagerAdapter(this, getChildFragmentManager()));
        // The calendar tab is checked before the listener is attached, so this first check does
        // not reach TabCheckedChangeListener.
        tabGroup.check(R.id.my_calendar_btn_calendar);
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this, 0));
        pager.addOnPageChangeListener(new CalendarPageChangeListener(this));

        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When page 1 is current its cached fragment gets Back first; the cast needs fragmentCache
        // to hold a KeyUpListener at index 1, and a true result ends handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // check listeners before back Fragments.
            if (pager.getCurrentItem() == 1
              && ((KeyUpListener)((MyCalendarPagerAdapter)pager.getAdapter()).fragmentCache.get(1))
                    .onKeyUp(keyCode, event)) {
                return true;
            }
            // Otherwise the bottom centre and the origin go to a_2.a for the start radius of a
            // shrinking reveal with MyCalendarAnimatorListener code 1; the mask is hidden and this
            // screen popped, so Back always returns true.
            Point p = new Point(screenWidth / 2, screenHeight);
            double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(p, new Point(0, 0));

            int xPos = screenWidth / 2;
            int yPos = screenHeight;
            Animator animator = ViewAnimationUtils.createCircularReveal(rootView, xPos, yPos, (float)maxRadius, 0);
            animator.setDuration(getResources().getInteger(R.integer.config_mediumAnimTime));
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addListener(new MyCalendarAnimatorListener(this, 1));

            rootView.findViewById(R.id.mask).setVisibility(View.GONE);
            rootView.findViewById(R.id.mask).setAlpha(1);
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Arguments must be set before start. TOUCH_POINT is "x,y" text of two floats, each
        // truncated toward zero by the int cast.
        String strPoint = bundle.getString("TOUCH_POINT",null);
        if(strPoint != null){
            int touchX = (int)Float.parseFloat(strPoint.split(",")[0]);
            int touchY = (int)Float.parseFloat(strPoint.split(",")[1]);

            Point touchPoint = new Point(0,0);
            Point startPoint = new Point(touchX,touchY);

            // maxRadius ends as the largest value a_2.a returns for the touch point paired with
            // each of the four screen corners, and that becomes the reveal's end radius.
            double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(touchPoint, startPoint);
            double disLeftBottom = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(0, screenHeight), startPoint);
            if(maxRadius < disLeftBottom){
                maxRadius = disLeftBottom;
            }
            double disRightBottom = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(screenWidth,0), startPoint);
            if(maxRadius < disRightBottom){
                maxRadius = disRightBottom;
            }
            double disRightTop =  com.google.android.gms.internal.mlkit_common.a_2.a(new Point(screenWidth,screenHeight), startPoint);
            if(maxRadius < disRightTop){
                maxRadius = disRightTop;
            }
            Animator animator = ViewAnimationUtils.createCircularReveal(
                    rootView, touchX, touchY, 0, (float) maxRadius);

            animator.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.start();

            // The mask starts opaque and fades out with the reveal; its listener gets code 0, and
            // the Back path gets code 1, the reverse of EditMyEventFragment.
            rootView.findViewById(R.id.mask).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mask).setAlpha(1);
            ObjectAnimator maskAnimator =
                    ObjectAnimator.ofFloat(rootView.findViewById(R.id.mask), "alpha", 1f, 0f);
            maskAnimator.setDuration(getResources().getInteger(R.integer.group_reveal_fade_duration));

            maskAnimator.addListener(new MyCalendarAnimatorListener(this, 0));
            maskAnimator.start();
            // With the key removed, later calls to onStart skip the reveal.
            bundle.remove("TOUCH_POINT");
        }
    }
}
