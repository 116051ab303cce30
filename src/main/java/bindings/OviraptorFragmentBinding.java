package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

/**
 * Holds the views of a layout with a ConstraintLayout root and eight looked-up children, in fields c
 * to j; the kind tells the layouts apart (2 sign-in QR code, of a user or of a staff's activity, 4
 * schedule place row, 5 QR code scanner, 6 the oviraptor AR scene, whose paused text and sound
 * button go in k and l). The getters name the children as each layout's code uses them.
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
    /** Kind 6 only (the oviraptor AR scene): its paused text and its sound button. */
    public Object k;
    public Object l;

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

    /** The sign-in QR code layout, as the staff's activity QR code binds it (kind 2). */
    public static OviraptorFragmentBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_sign_user_qr_code, null, false);
        return new OviraptorFragmentBinding((ConstraintLayout) view, view.findViewById(R.id.cl_scan),
                view.findViewById(R.id.iv_close), view.findViewById(R.id.iv_scan), view.findViewById(R.id.iv_user_qrcode),
                view.findViewById(R.id.line), view.findViewById(R.id.tv_info), view.findViewById(R.id.tv_refresh_time),
                view.findViewById(R.id.tv_sign_desc), 2);
    }

    public ConstraintLayout getRootView() {
        return root;
    }

    public View getSignQrContainer() {
        return (View) c;
    }

    public View getRefreshButton() {
        return (View) d;
    }

    public ImageView getQrImage() {
        return (ImageView) f;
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

    public TextView getCountdownText() {
        return (TextView) i;
    }

    public Object getTextView() {
        return j;
    }

    /** The schedule row's time is its last child; the activity QR code shows its time in h. */
    public TextView getTimeText() {
        return (TextView) (kind == 4 ? j : h);
    }

    public TextView getTitleText() {
        return (TextView) j;
    }

    /**
     * The oviraptor AR scene (kind 6): the child AR fragment (R.id.ux_fragment), the seven control
     * buttons in c to i (j is unused: the scan notice asks for the picture), the paused text in k and the sound button in l.
     */
    public static OviraptorFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.oviraptor_ar_scene, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        OviraptorFragmentBinding binding = new OviraptorFragmentBinding((ConstraintLayout) view,
                view.findViewById(R.id.oviraptor_button_1), view.findViewById(R.id.oviraptor_button_2),
                view.findViewById(R.id.oviraptor_button_3), view.findViewById(R.id.oviraptor_button_4),
                view.findViewById(R.id.oviraptor_button_5), view.findViewById(R.id.oviraptor_button_6),
                view.findViewById(R.id.oviraptor_button_7), null, 6);
        binding.k = view.findViewById(R.id.oviraptor_paused);
        binding.l = view.findViewById(R.id.oviraptor_sound);
        return binding;
    }

    public ImageView getButtonOne() {
        return (ImageView) c;
    }

    public ImageView getButtonTwo() {
        return (ImageView) d;
    }

    public ImageView getButtonThree() {
        return (ImageView) e;
    }

    public ImageView getButtonFour() {
        return (ImageView) f;
    }

    public ImageView getButtonFive() {
        return (ImageView) g;
    }

    public ImageView getButtonSix() {
        return (ImageView) h;
    }

    public ImageView getButtonSeven() {
        return (ImageView) i;
    }

    public TextView getHintText() {
        return (TextView) j;
    }

    public TextView getPausedText() {
        return (TextView) k;
    }

    public ImageView getSoundButton() {
        return (ImageView) l;
    }
}
