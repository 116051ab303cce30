/*
 * View binding for a toolbar layout: bind checks five required children in a fixed order and wraps
 * the Toolbar root with them. The first missing child stops the chain, and its resource name goes
 * into the thrown NullPointerException, so a binding returned by bind never holds a null view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding implements ViewBinding {
    /**
     * bind always passes 0; getRoot returns rootView for any value.
     */
    public final int variant;
    public final FrameLayout actionContainer;
    public final ImageView actionIcon;
    public final FrameLayout container;
    public final ImageView icon;
    public final Toolbar rootView;
    public final TextView titleText;

    /**
     * Parameter order differs from field order: container, title, icon, then action container and
     * action icon.
     */
    public ToolbarLayoutBinding(Toolbar toolbar, FrameLayout frameLayout, TextView textView, ImageView imageView, FrameLayout frameLayout2, ImageView imageView2, int i) {
        this.variant = i;
        this.rootView = toolbar;
        this.container = frameLayout;
        this.titleText = textView;
        this.icon = imageView;
        this.actionContainer = frameLayout2;
        this.actionIcon = imageView2;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    public static ToolbarLayoutBinding bind(View view) {
        // i is updated before each lookup so the error message names the id that failed. The
        // checking order is container, title, icon, action container, action icon.
        int i = 2131296916;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296916);
        if (frameLayout != null) {
            i = 2131297110;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297110);
            if (textView != null) {
                i = 2131297228;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297228);
                if (imageView != null) {
                    i = 2131297634;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131297634);
                    if (frameLayout2 != null) {
                        i = 2131297635;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131297635);
                        if (imageView2 != null) {
                            // Casting view to Toolbar throws ClassCastException if the bound root
                            // is of another type.
                            return new ToolbarLayoutBinding((Toolbar) view, frameLayout, textView, imageView, frameLayout2, imageView2, 0);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
