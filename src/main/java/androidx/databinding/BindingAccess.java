package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Lets the app's binding mapper, which lives in the app's own package, reach the binding
 * library's view lookup and root tagging that the library keeps for its own package and
 * subclasses.
 */
public final class BindingAccess {

    private BindingAccess() {
    }

    /**
     * The views of the layout by binding index, as ViewDataBinding.mapBindings finds them; includes
     * is the library's IncludedLayouts (null when the layout includes none).
     */
    public static Object[] mapBindings(DataBindingComponent component, View root, int count,
            Object includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, count, (ViewDataBinding.IncludedLayouts) includes, viewsWithIds);
    }

    /** Tags the root view with the binding, as ViewDataBinding.setRootTag does. */
    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }
}
