/*
 * Inflates the signed-user list layout without a parent and gathers its views into final fields.
 * Callers then reach the header, the title, the date and the list without looking them up again.
 * The header is wrapped by HeaderBinding.bind on the included view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;

import layoutbinding.HeaderBinding;

/**
 * The binding of the signed-user list screen (activity_signed_user_list): the header, the
 * activity's title and dates, and the list of signed users.
 */
public final class PuzzleSelfieBinding {
    public final ConstraintLayout root;
    public final HeaderBinding toolbar;
    public final TextView tvActivityTitle;
    public final TextView tvActivityDate;
    public final RecyclerView recyclerView;

    public PuzzleSelfieBinding(ConstraintLayout root, HeaderBinding toolbar, TextView tvActivityTitle,
            TextView tvActivityDate, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvActivityTitle = tvActivityTitle;
        this.tvActivityDate = tvActivityDate;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PuzzleSelfieBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and not attached, so the caller must add getRoot()
        // itself. The cast on the next line needs the layout's top view to be a ConstraintLayout.
        View view = inflater.inflate(R.layout.activity_signed_user_list, null, false);
        return new PuzzleSelfieBinding((ConstraintLayout) view, HeaderBinding.bind(view.findViewById(R.id.header)),
                view.findViewById(R.id.tv_activity_title), view.findViewById(R.id.tv_activity_date),
                view.findViewById(R.id.recycler_view));
    }
}
