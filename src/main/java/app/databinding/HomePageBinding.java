package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavel.nmns.R;

/**
 * The home page's root layout and its action button; the page looks up its other views itself.
 */
public final class HomePageBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout actionFrame;

    public HomePageBinding(ConstraintLayout rootLayout, FrameLayout actionFrame) {
        this.rootLayout = rootLayout;
        this.actionFrame = actionFrame;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static HomePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static HomePageBinding bind(View rootView) {
        FrameLayout actionFrame = ViewBindings.findChildViewById(rootView, R.id.action_frame);
        if (actionFrame == null) {
            String missingId = rootView.getResources().getResourceName(R.id.action_frame);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new HomePageBinding((ConstraintLayout) rootView, actionFrame);
    }
}
