/*
 * Stand-in for com.ldf.calendar.view.MonthPager of the SuperCalendar library (not served here): a
 * ViewPager of month pages with a fixed height; i is the middle position the pages are counted
 * from, and d hears the page changes.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MonthPager extends ViewPager {
    public static int i = 1000;
    public ViewPager.OnPageChangeListener d;
    public int viewHeight;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (d != null) {
                    d.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (d != null) {
                    d.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (d != null) {
                    d.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setViewheight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
