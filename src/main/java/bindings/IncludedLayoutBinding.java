package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of an included layout with a ConstraintLayout root, in field b, and its six
 * looked-up children, in fields c to h; the kind tells the layouts apart (10 the progress bar
 * included in the third oviraptor scene).
 */
public final class IncludedLayoutBinding {
    public final int kind;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    public IncludedLayoutBinding(ConstraintLayout b, ImageView c, ImageView d, ImageView e, View f, ProgressBar g, TextView h, int kind) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public final ConstraintLayout getProgressPanel() {
        return (ConstraintLayout) this.b;
    }

    public final ProgressBar getProgressBar() {
        return (ProgressBar) this.g;
    }

    public final TextView getProgressText() {
        return (TextView) this.h;
    }
}
