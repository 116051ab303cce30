package com.dallavel.nmns.mission;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dallavel.nmns.R;

/**
 * Swaps the hint image on a vertical fling longer than 50 px.
 */
public final class HintSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public final float swipeThreshold;
    public final IconHintFragment fragment;

    public HintSwipeListener(IconHintFragment fragment) {
        super();
        this.fragment = fragment;
        this.swipeThreshold = 50;
    }

    /**
     * 垂直快速滑動時切換提示圖片。
     *
     * @param e1 The down motion event of the started fling.
     * @param e2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second along the y axis.
     * @return true if the image was switched, otherwise the result of the default handling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Distance is measured from the down event. The check on velocityY only requires some
        // vertical velocity other than zero.
        if (e1.getY() - e2.getY() > this.swipeThreshold && Math.abs(velocityY) > 0) {
            // 向上
            // 在这里处理图片切换逻辑
            this.fragment.hintView.setBackground(this.fragment.getResources().getDrawable(R.drawable.hint_sh_slide_2));
            return true;

        } else if (e2.getY() - e1.getY() > this.swipeThreshold && Math.abs(velocityY) > 0) {
            // 向下
            // 在这里处理图片切换逻辑
            this.fragment.hintView.setBackground(this.fragment.getResources().getDrawable(R.drawable.hint_sh_slide_1));
            return true;
        }
        // Flings below the threshold fall through and report false.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
};
