/*
 * View binding for an info item with an image and a text, built one of two ways: bind wraps an
 * existing view tree, and inflate inflates a layout first. Both look up the required children in
 * order and throw a NullPointerException naming the first one missing, so a binding these methods
 * return has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInfoBinding implements ViewBinding {
    /**
     * bind sets 1 and inflate sets 0; getRoot returns rootView for both.
     */
    public final int variant;
    public final ImageView image;
    public final TextView infoText;
    public final ConstraintLayout rootView;

    public ItemInfoBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, int i) {
        this.variant = i;
        this.rootView = constraintLayout;
        this.image = imageView;
        this.infoText = textView;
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

    public static ItemInfoBinding bind(View view) {
        // i tracks the id being checked, so the error names the first missing child.
        int i = 2131297169;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297169);
        if (imageView != null) {
            i = R.id.info;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.info);
            if (textView != null) {
                return new ItemInfoBinding((ConstraintLayout) view, imageView, textView, 1);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without attaching to viewGroup, so the caller adds the root itself; the parent only
     * supplies layout parameters.
     */
    public static ItemInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131493107, viewGroup, false);
        int i = 2131296710;
        // A CardView child must exist, but it is only checked and not stored; bind looks for
        // different image and text ids than this method does.
        if (((CardView) ViewBindings.findChildViewById(inflate, 2131296710)) != null) {
            i = 2131297241;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131297241);
            if (imageView != null) {
                i = 2131298232;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131298232);
                if (textView != null) {
                    return new ItemInfoBinding((ConstraintLayout) inflate, imageView, textView, 0);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
