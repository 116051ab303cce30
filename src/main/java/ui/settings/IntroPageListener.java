/*
 * Relabels an intro pager's button when the selected page changes, using one string on page index
 * 3 and another on every other page.
 */
package ui.settings;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

public final class IntroPageListener
implements ViewPager.OnPageChangeListener {
    public final MaterialButton button;

    public IntroPageListener(MaterialButton materialButton) {
        this.button = materialButton;
    }

    /**
     * The scroll callbacks exist only to satisfy the interface and do nothing.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The last intro page shows a different button label
        if (position == 3) {
            this.button.setText(2131886188);
        } else {
            this.button.setText(2131886487);
        }
    }
}
