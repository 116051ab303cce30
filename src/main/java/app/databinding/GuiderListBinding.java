/*
 * Abstract data binding base holding a recycler, a title text and a divider, plus guider-data and
 * click-listener variables whose setters a subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.model.ArGuiderData;

public abstract class GuiderListBinding extends ViewDataBinding {
    public ArGuiderData guiderData;
    public View.OnClickListener clickListener;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final View divider;

    public GuiderListBinding(Object obj, View view, RecyclerView recyclerView, TextView titleText, View divider) {
        // Declares no observable fields to the ViewDataBinding base.
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setGuiderData(ArGuiderData arGuiderData);
}
