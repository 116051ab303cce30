package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ldf.calendar.view.MonthPager;

/**
 * Holds the views of a screen laid out as a ConstraintLayout root and five looked-up children; the
 * kind tells the screens apart (2 exhibit group, 3 puzzle selfie, 5 activity sign list, 7 my
 * schedule). The getters name the children as each screen uses them.
 */
public final class PuzzleSelfieBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public PuzzleSelfieBinding(ConstraintLayout root, Object c, Object d, Object e, Object f, Object g, int kind) {
        this.kind = kind;
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public Object getDivider() {
        return c;
    }

    public MonthPager getCalendarView() {
        return (MonthPager) c;
    }

    public Object getLayout() {
        return c;
    }

    public Object getBack() {
        return c;
    }

    public Object getCaptureButton() {
        return c;
    }

    public Object getToolbar() {
        return d;
    }

    public TextView getTitleText() {
        return (TextView) d;
    }

    public Object getToolbarLayout() {
        return d;
    }

    public Object getLoadingView() {
        return e;
    }

    public View getLoadingLayout() {
        return (View) e;
    }

    public Object getImageView() {
        return e;
    }

    public RecyclerView getRecyclerView() {
        return (RecyclerView) f;
    }

    public Object getRelativeLayout() {
        return f;
    }

    public Object getCaptureOverlay() {
        return f;
    }

    public Object getTitleView() {
        return g;
    }

    public TextView getEmptyText() {
        return (TextView) g;
    }

    public Object getPreviewView() {
        return g;
    }

    public Object getContentLayout() {
        return g;
    }
}
