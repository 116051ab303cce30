/*
 * Updates the given button's label from the pager's selection: position 3, the fourth page, shows
 * the start text, and every other position shows the next text. Scroll callbacks are ignored, so
 * only a settled selection changes the label.
 */
package com.dallavel.nmns;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

public final class ButtonTextPageListener implements ViewPager.OnPageChangeListener {
    public final MaterialButton button;

    public ButtonTextPageListener(MaterialButton button) {
        this.button = button;
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3) {
            this.button.setText(R.string.start);
        } else {
            this.button.setText(R.string.next);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
