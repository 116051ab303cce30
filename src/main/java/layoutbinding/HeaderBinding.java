package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallavel.nmns.R;

/**
 * A screen's header bar: its title (c) and its back button (d).
 */
public final class HeaderBinding {
    public final View root;
    public final TextView c;
    public final FrameLayout d;

    public HeaderBinding(View root, TextView c, FrameLayout d) {
        this.root = root;
        this.c = c;
        this.d = d;
    }

    /** The header views inside the given header layout. */
    public static HeaderBinding bind(View header) {
        return new HeaderBinding(header, header.findViewById(R.id.title), header.findViewById(R.id.headerLeft));
    }
}
