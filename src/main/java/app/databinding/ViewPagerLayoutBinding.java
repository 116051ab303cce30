package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds every child view of the pager screen. The constructor stores them as given, so the caller
 * must pass them in the declared order.
 */
public final class ViewPagerLayoutBinding implements ViewBinding {
    public final LottieAnimationView animation;
    public final ConstraintLayout content;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final ViewPager2 pager;
    public final ProgressBar progressFirst;
    public final ProgressBar progressSecond;
    public final ConstraintLayout rootView;
    public final TabLayout tabs;
    public final TextView titleText;
    public final TextView titleText2;

    public ViewPagerLayoutBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, ImageView imageView2, ViewPager2 viewPager2, ProgressBar progressBar, ProgressBar progressBar2, TextView textView, TabLayout tabLayout, ImageView imageView3, TextView textView2) {
        this.rootView = constraintLayout;
        this.animation = lottieAnimationView;
        this.container = constraintLayout2;
        this.content = constraintLayout3;
        this.imageLeft = imageView;
        this.imageRight = imageView2;
        this.pager = viewPager2;
        this.progressFirst = progressBar;
        this.progressSecond = progressBar2;
        this.titleText = textView;
        this.tabs = tabLayout;
        this.icon = imageView3;
        this.titleText2 = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
