/*
 * Inflates a layout whose root is a ConstraintLayout holding one AutofitTextView, and throws a
 * NullPointerException naming that child's resource if the child is absent. getRoot returns
 * rootLayout whatever variant holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.grantland.widget.AutofitTextView;

public final class AutofitTextBinding implements ViewBinding {
    // Selects which of the layouts sharing this class the binding was built for
    public final int variant;

    public final ConstraintLayout rootLayout;

    public final AutofitTextView textView;

    public AutofitTextBinding(ConstraintLayout rootLayout, AutofitTextView textView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    /**
     * attachToRoot is false, so parent only supplies layout params and the caller must add
     * getRoot() to it. The root is cast to ConstraintLayout, so a layout with a different root
     * type throws ClassCastException. Bindings built here always carry variant 0.
     */
    public static AutofitTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(2131493097, parent, false);
        AutofitTextView textView = ViewBindings.findChildViewById(rootView, 2131298285);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(2131298285);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AutofitTextBinding((ConstraintLayout) rootView, textView, 0);
    }

    @Override
    public final View getRoot() {
        // Every case returns the same field, so variant never changes the result.
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
