/*
 * Abstract data binding base that keeps the list screen's recycler, back button, right icon and
 * title views, plus the items, loading and navigationModel variables. A subclass supplies setItems
 * and setLoading.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.multi_navi.ArGuideViewModel;

import java.util.ArrayList;

public abstract class ExpandableListBinding extends ViewDataBinding {
    public ArrayList items;
    public ArGuideViewModel navigationModel;
    public Boolean loading;
    public final RecyclerView recyclerView;
    public final ImageView backButton;
    public final ImageView rightIcon;
    public final TextView titleText;

    public ExpandableListBinding(Object obj, View view, RecyclerView recyclerView, ImageView backButton, ImageView rightIcon, TextView titleText) {
        // Declares no observable fields to the ViewDataBinding base.
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    public abstract void setItems(ArrayList arrayList);

    public abstract void setLoading(Boolean bool);
}
