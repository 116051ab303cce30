/*
 * View binding for the pager screen's layout. inflate inflates it with no parent and hands each
 * child it finds by id to the constructor, which only stores them. Three getters expose fields
 * under other names, and the two cover layouts are reached through getContentLayout and
 * getLoadingLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallavel.nmns.R;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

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

    /**
     * Order matters: inflate passes vp_loading third (container) and vp_content fourth (content).
     * It also passes vp_percent as titleText, while vp_title becomes titleText2.
     */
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

    /** The loading percent text. */
    public final TextView getSubtitleText() {
        // Same view as titleText, which inflate fills from vp_percent; titleText2 holds vp_title.
        return this.titleText;
    }

    /** The cover shown over the content on the first open. */
    public final ConstraintLayout getContentLayout() {
        // Same view as content (vp_content).
        return this.content;
    }

    /** The cover shown while the scene's files load. */
    public final ConstraintLayout getLoadingLayout() {
        // Same view as container (vp_loading).
        return this.container;
    }

    /** The oviraptor AR activity's layout (oviraptor_ar_activity): pager, tabs, covers and progress. */
    public static ViewPagerLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is not attached and its own layout attributes from XML are
        // not applied, so the caller must add it to a window or parent itself.
        View root = inflater.inflate(R.layout.oviraptor_ar_activity, null, false);
        // No null checks: a missing id leaves its field null, and a child of the wrong class
        // throws ClassCastException at this call.
        return new ViewPagerLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.vp_animation),
                root.findViewById(R.id.vp_loading), root.findViewById(R.id.vp_content), root.findViewById(R.id.vp_image_left),
                root.findViewById(R.id.vp_image_right), root.findViewById(R.id.vp_pager), root.findViewById(R.id.vp_progress_first),
                root.findViewById(R.id.vp_progress_second), root.findViewById(R.id.vp_percent), root.findViewById(R.id.vp_tabs),
                root.findViewById(R.id.vp_icon), root.findViewById(R.id.vp_title));
    }
}
