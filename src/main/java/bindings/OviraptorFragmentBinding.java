package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of a layout with a ConstraintLayout root and eight looked-up children, in fields c
 * to j; the kind tells the layouts apart (2 user sign-in QR code, 4 schedule place row, 5 QR code
 * scanner). The getters name the children as each layout's code uses them.
 */
public final class OviraptorFragmentBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;

    public OviraptorFragmentBinding(ConstraintLayout root, Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j, int kind) {
        this.kind = kind;
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    public Object getCorner1() {
        return c;
    }

    public Object getInfoLayout() {
        return c;
    }

    public Object getSignMethodLayout() {
        return c;
    }

    public Object getCorner2() {
        return d;
    }

    public Object getTypeText() {
        return d;
    }

    public Object getActionImage() {
        return d;
    }

    public Object getCorner3() {
        return e;
    }

    public Object getTagIcon() {
        return e;
    }

    public Object getIconImage() {
        return e;
    }

    public Object getCorner4() {
        return f;
    }

    public Object getNoticeIcon() {
        return f;
    }

    public Object getQrCodeImage() {
        return f;
    }

    public Object getHeader() {
        return g;
    }

    public Object getBottomDivider() {
        return g;
    }

    public Object getDividerView() {
        return g;
    }

    public Object getPreview() {
        return h;
    }

    public Object getTopDivider() {
        return h;
    }

    public Object getDescriptionText() {
        return h;
    }

    public Object getScanFrame() {
        return i;
    }

    public Object getExtraIcon() {
        return i;
    }

    public Object getCountdownText() {
        return i;
    }

    public Object getTextView() {
        return j;
    }

    public Object getTimeText() {
        return j;
    }

    public Object getTitleText() {
        return j;
    }
}
