/*
 * Tab layout that, after each measure, uses reflection to set the library's private minimum tab
 * width to an equal share of its measured width. Any failure of the reflection is printed and
 * ignored.
 */
package com.dallavel.nmns;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout {

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // With no tabs, the float division would give Infinity, and casting that to int yields
            // Integer.MAX_VALUE.
            if (getTabCount() == 0)
                return;

            // get field from TabLayout and set accessible
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            field.setAccessible(true);

            // get new tab's width, and set to TabLayout field
            int newTabMinWidth = (int) ((float) getMeasuredWidth() / getTabCount());
            // For example, a layout measured at 1080 px with 4 tabs gets a minimum tab width of
            // 270 px.
            field.set(this, newTabMinWidth);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected CustomTabLayout() {
        super(null, null);
    }

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
