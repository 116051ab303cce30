/*
 * A ViewPager whose swipes are switched off when slidePagingEnabled is false: it then neither
 * intercepts nor handles touches.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;

/** ViewPager whose swiping can be turned off (attribute slide_paging_enabled); pages still change in code. */
public class OmniViewPager extends ViewPager {
    /**
     * Stays true for rows built in code without attributes.
     */
    public boolean slidePagingEnabled = true;

    public OmniViewPager(Context context) {
        super(context);
    }

    public OmniViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OmniViewPager);
        this.slidePagingEnabled = array.getBoolean(R.styleable.OmniViewPager_slide_paging_enabled, true);
        array.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When false, touches are never taken from child views.
        return this.slidePagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When false, the pager consumes no touch, so only setCurrentItem-style calls change the
        // page.
        return this.slidePagingEnabled && super.onTouchEvent(event);
    }
}
