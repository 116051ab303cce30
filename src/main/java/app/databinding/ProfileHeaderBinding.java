/*
 * Abstract data binding base for a profile header. It holds an avatar, name and subtitle texts, a
 * badge, a follow button, a container and a divider, plus a following flag that a subclass sets
 * through setFollowing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.view.CircleNetworkImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final CircleNetworkImageView avatar;
    public final ImageView badge;
    public final RelativeLayout container;
    public final View divider;
    public final MaterialButton followButton;
    public Boolean following;
    public final com.bumptech.glide.load.engine.d_2 loadingView;
    public final TextView nameText;
    public final TextView subtitleText;

    /**
     * Arguments arrive in this order, not in field declaration order: name text, avatar, loading
     * view, badge, subtitle, button, container, divider. Swapping two arguments of the same type
     * compiles but binds the wrong view.
     */
    public ProfileHeaderBinding(Object obj, View view, TextView nameText, CircleNetworkImageView avatar, com.bumptech.glide.load.engine.d_2 loadingView, ImageView badge, TextView subtitleText, MaterialButton materialButton, RelativeLayout relativeLayout, View view2) {
        super(obj, view, 0);
        this.nameText = nameText;
        this.avatar = avatar;
        this.loadingView = loadingView;
        this.badge = badge;
        this.subtitleText = subtitleText;
        this.followButton = materialButton;
        this.container = relativeLayout;
        this.divider = view2;
    }

    public abstract void setFollowing(Boolean bool);
}
