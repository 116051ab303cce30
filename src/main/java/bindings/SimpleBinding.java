package bindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of a layout that is a root holding one looked-up child view, such as the function
 * list page (kind 9: its grid RecyclerView).
 */
public final class SimpleBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View childView;

    public SimpleBinding(int kind, ViewGroup root, View childView) {
        this.kind = kind;
        this.root = root;
        this.childView = childView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
