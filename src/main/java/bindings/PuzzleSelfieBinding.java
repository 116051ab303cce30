package bindings;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.ldf.calendar.view.MonthPager;

/**
 * Holds the views of a screen laid out as a ConstraintLayout root and five looked-up children; the
 * kind tells the screens apart (2 exhibit group, 3 puzzle selfie, 5 activity sign list, 7 my
 * schedule, 12 mission AR scan, 13 urchin dialog). The getters name the children as each screen uses them.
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
        // The mission AR scan (kind 12) keeps its image in d, as its loading cover takes e.
        return kind == 12 ? d : e;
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

    /**
     * The mission AR scan (kind 12, mission_ar_scan): camera surface (c), image (d), loading cover
     * (e), caption (f) and content cover (g).
     */
    public static PuzzleSelfieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.mission_ar_scan, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new PuzzleSelfieBinding((ConstraintLayout) view, view.findViewById(R.id.mission_scan_surface),
                view.findViewById(R.id.mission_scan_image), view.findViewById(R.id.mission_scan_loading),
                view.findViewById(R.id.mission_scan_caption), view.findViewById(R.id.mission_scan_content), 12);
    }

    /**
     * The urchin dialog (kind 13) inside a layout holding R.id.urchin_dialog (a ConstraintLayout with
     * urchin_submit, urchin_selfie (ImageView) and urchin_message (TextView)).
     */
    public static PuzzleSelfieBinding bind(View view) {
        ConstraintLayout dialog = view.findViewById(R.id.urchin_dialog);
        return new PuzzleSelfieBinding(dialog, dialog, view.findViewById(R.id.urchin_submit),
                view.findViewById(R.id.urchin_selfie), view.findViewById(R.id.urchin_message), null, 13);
    }

    public GLSurfaceView getSurfaceview() {
        return (GLSurfaceView) c;
    }

    public TextView getCaptionView() {
        return (TextView) f;
    }

    public View getDialogLayout() {
        return (View) c;
    }

    public View getSubmitButton() {
        return (View) d;
    }

    public ImageView getSelfieImage() {
        return (ImageView) e;
    }

    public TextView getMessageText() {
        return (TextView) f;
    }
}
