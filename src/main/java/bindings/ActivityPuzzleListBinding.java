package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

/**
 * Holds the views of a layout with a ConstraintLayout root and six looked-up children, in fields c
 * to h; the kind tells the layouts apart (2 puzzle list, 3 sign-in QR scan (staff and visitor), 6 study radar, 8 signed
 * user row, 9 the crab scene's puzzle bar). The getters name the children as each layout's code uses them.
 */
public final class ActivityPuzzleListBinding {
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    public ActivityPuzzleListBinding(ConstraintLayout rootLayout, Object c, Object d, Object e, Object f, Object g, Object h, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    /** The sign-in QR scan layout, as the staff scanner binds it (kind 3). */
    public static ActivityPuzzleListBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_sign_qr_code_scan, null, false);
        return new ActivityPuzzleListBinding((ConstraintLayout) view, view.findViewById(R.id.cl_qrcode),
                view.findViewById(R.id.iv_close), view.findViewById(R.id.iv_qrcode), view.findViewById(R.id.iv_scan),
                view.findViewById(R.id.preview), view.findViewById(R.id.tv_activity_info), 3);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public View getSignMethodLayout() {
        return (View) c;
    }

    public View getIconButton() {
        return (View) d;
    }

    public TextView getDescriptionText() {
        return (TextView) h;
    }

    public Object getHeader() {
        return c;
    }

    public Object getAbilityLayout() {
        return c;
    }

    public Object getLineView() {
        return c;
    }

    public Object getImageView() {
        return c;
    }

    public Object getButton() {
        return d;
    }

    public Object getImage() {
        return d;
    }

    public Object getChartLayout() {
        return d;
    }

    public Object getLineView2() {
        return d;
    }

    public Object getRefreshButton() {
        return e;
    }

    public Object getCountText() {
        return e;
    }

    public Object getNameText() {
        return e;
    }

    public Object getLoading() {
        return f;
    }

    public Object getTitleText() {
        return f;
    }

    /** The empty-list text is the last child in the puzzle list and the fourth in the radar. */
    public Object getEmptyText() {
        return kind == 2 ? h : f;
    }

    public Object getList() {
        return g;
    }

    public Object getDateText() {
        return g;
    }

    public Object getTimeText() {
        return g;
    }

    public Object getChartWebView() {
        return h;
    }

    public Object getTitleText2() {
        return h;
    }
}
