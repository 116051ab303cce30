package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

/**
 * Holds the views of a layout with a ConstraintLayout root and six looked-up children, in fields c
 * to h; the kind tells the layouts apart (2 puzzle list, 3 sign-in QR scan (staff and visitor), 6 study radar, 8 signed
 * user row, 9 the crab scene's puzzle bar, 10 the cloud anchor setting screen, 11 the undersea end
 * panel). The getters name the children as each layout's code uses them.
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
        return kind == 9 ? c : d;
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

    /**
     * The cloud anchor setting screen (kind 10, cloud_anchor_setting): the child AR fragment
     * (R.id.ar_fragment), next (c), host (d), second host (e), microphone (f), back (g), loading (h).
     */
    public static ActivityPuzzleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.cloud_anchor_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ActivityPuzzleListBinding((ConstraintLayout) view, view.findViewById(R.id.cloud_next),
                view.findViewById(R.id.cloud_host), view.findViewById(R.id.cloud_host_second), view.findViewById(R.id.cloud_mic),
                view.findViewById(R.id.cloud_back), view.findViewById(R.id.cloud_loading), 10);
    }

    /**
     * The undersea end panel (kind 11) inside a layout holding R.id.end_panel (a ConstraintLayout
     * with end_first_button, end_second_button, end_third_button and the end_action text).
     */
    public static ActivityPuzzleListBinding bind(View view) {
        ConstraintLayout panel = view.findViewById(R.id.end_panel);
        return new ActivityPuzzleListBinding(panel, view.findViewById(R.id.end_first_button),
                view.findViewById(R.id.end_second_button), view.findViewById(R.id.end_third_button), panel,
                view.findViewById(R.id.end_action), null, 11);
    }

    public View getCNext() {
        return (View) c;
    }

    public View getDHost() {
        return (View) d;
    }

    public View getEHost() {
        return (View) e;
    }

    public View getFMicImage() {
        return (View) f;
    }

    public View getGSceneformFragBack() {
        return (View) g;
    }

    public View getGLoading() {
        return (View) h;
    }

    public View getFirstButton() {
        return (View) c;
    }

    public View getSecondButton() {
        return (View) d;
    }

    public View getThirdButton() {
        return (View) e;
    }

    public ConstraintLayout getEndPanel() {
        return (ConstraintLayout) f;
    }

    public TextView getActionButton() {
        return (TextView) (kind == 9 ? d : g);
    }

    /** The crab scene's puzzle bar (kind 9) as a whole, closed once the puzzle is shared. */
    public ConstraintLayout getOverlay() {
        return rootLayout;
    }

    /** The crab scene's solve panel (kind 9). */
    public Object getPanel() {
        return g;
    }
}
