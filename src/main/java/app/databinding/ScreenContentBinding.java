/*
 * View binding for the nine-grid mission layout. inflate inflates the layout, optionally attaches
 * it, and hands every child it finds by id to the constructor, which only stores them. The getters
 * return some of those fields under other names. Children are looked up with findViewById without
 * null checks, so a missing id leaves that field null instead of failing.
 */
package app.databinding;

import android.view.View;
import com.dallavel.nmns.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ScreenContentBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout topContainer;
    public final FrameLayout bottomContainer;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final View topDivider;
    public final View bottomDivider;
    public final TextView titleText;
    public final View separator;
    public final WebView webView;
    public final ConstraintLayout contentLayout;
    public final com.bumptech.glide.load.engine.d_2 loadingView;
    public final TextView captionText;
    public final TextView descriptionText;
    public final MaterialButton actionButton;
    public final TextView footerText;
    public final RelativeLayout headerLayout;
    public final ImageView image;
    public final RecyclerView recyclerView;
    public final View bottomSpace;

    /**
     * Arguments are positional, and inflate passes ng_web_container as contentLayout, ng_content
     * as headerLayout, ng_description as descriptionText and ng_grid as recyclerView. A new
     * parameter must go in at the same position in both places.
     */
    public ScreenContentBinding(ConstraintLayout rootLayout, FrameLayout topContainer, FrameLayout bottomContainer, MaterialButton primaryButton, MaterialButton secondaryButton, View topDivider, View bottomDivider, TextView titleText, View separator, WebView webView, ConstraintLayout contentLayout, com.bumptech.glide.load.engine.d_2 loadingView, TextView captionText, TextView descriptionText, MaterialButton actionButton, TextView footerText, RelativeLayout headerLayout, ImageView image, RecyclerView recyclerView, View bottomSpace) {
        this.rootLayout = rootLayout;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.separator = separator;
        this.webView = webView;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.captionText = captionText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.headerLayout = headerLayout;
        this.image = image;
        this.recyclerView = recyclerView;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /** The nine-grid mission page's names: its content panel, grid, description and two frames. */
    public final View getContentContainer() {
        // Returns headerLayout, the RelativeLayout that inflate fills from ng_content, typed here
        // as a plain View.
        return this.headerLayout;
    }

    public final RecyclerView getItemList() {
        // Same view as the recyclerView field (ng_grid).
        return this.recyclerView;
    }

    public final TextView getSubtitleText() {
        // Same view as descriptionText (ng_description), not titleText or captionText.
        return this.descriptionText;
    }

    public final FrameLayout getFrameTop() {
        // Same object as topContainer (ng_frame_top).
        return this.topContainer;
    }

    public final FrameLayout getFrameBottom() {
        return this.bottomContainer;
    }

    /** The nine-grid secret mission page (fragment_nine_grid_mission). */
    public static ScreenContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand afterwards. parent may be null only
        // when attachToParent is false; with true and a null parent, this throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_nine_grid_mission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout or the cast throws. Each findViewById result is cast
        // implicitly to its parameter's type, so a view of the wrong class throws
        // ClassCastException here.
        return new ScreenContentBinding((ConstraintLayout) root, root.findViewById(R.id.ng_frame_top),
                root.findViewById(R.id.ng_frame_bottom), root.findViewById(R.id.ng_primary), root.findViewById(R.id.ng_secondary),
                root.findViewById(R.id.ng_top_divider), root.findViewById(R.id.ng_bottom_divider), root.findViewById(R.id.ng_title),
                root.findViewById(R.id.ng_separator), root.findViewById(R.id.ng_web), root.findViewById(R.id.ng_web_container),
                com.bumptech.glide.load.engine.d_2.b(root.findViewById(R.id.ng_loading)), root.findViewById(R.id.ng_caption),
                root.findViewById(R.id.ng_description), root.findViewById(R.id.ng_action), root.findViewById(R.id.ng_footer),
                root.findViewById(R.id.ng_content), root.findViewById(R.id.ng_image), root.findViewById(R.id.ng_grid),
                root.findViewById(R.id.ng_bottom_space));
    }
}
