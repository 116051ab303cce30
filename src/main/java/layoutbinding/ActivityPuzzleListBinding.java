/*
 * Inflates the sign chart screen once and keeps its views as final fields, so callers reach them
 * without further lookups. inflate() builds the binding from the layout, while the constructor
 * takes views already found. getRoot() returns the root to set as the screen's content.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallavel.nmns.R;

/**
 * The binding of the sign chart screen (activity_sign_chart_webview): the header, the chart's and
 * the activity's titles, the activity's dates, the chart's web view and the action bar below it.
 */
public final class ActivityPuzzleListBinding {
    public final ConstraintLayout root;
    public final HeaderBinding toolbar;
    public final TextView tvChartTitle;
    public final TextView tvActivityTitle;
    public final TextView tvActivityDate;
    public final WebView webView;
    public final View actionLayout;

    public ActivityPuzzleListBinding(ConstraintLayout root, HeaderBinding toolbar, TextView tvChartTitle,
            TextView tvActivityTitle, TextView tvActivityDate, WebView webView, View actionLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvChartTitle = tvChartTitle;
        this.tvActivityTitle = tvActivityTitle;
        this.tvActivityDate = tvActivityDate;
        this.webView = webView;
        this.actionLayout = actionLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityPuzzleListBinding inflate(LayoutInflater inflater) {
        // There is no parent and no attaching, so the caller must add the root to a window or
        // container. The layout's top element must be a ConstraintLayout, or the cast below throws
        // ClassCastException.
        View view = inflater.inflate(R.layout.activity_sign_chart_webview, null, false);
        // findViewById gives null for an id the layout lacks, so such a field stays null. A
        // missing header makes HeaderBinding.bind throw NullPointerException.
        return new ActivityPuzzleListBinding((ConstraintLayout) view, HeaderBinding.bind(view.findViewById(R.id.header)),
                view.findViewById(R.id.tv_chart_title), view.findViewById(R.id.tv_activity_title),
                view.findViewById(R.id.tv_activity_date), view.findViewById(R.id.web_view),
                view.findViewById(R.id.action_layout));
    }
}
