/*
 * Abstract data binding base that keeps a recycler view and a loading view and exposes a mutable
 * items list. It declares no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ListBinding extends ViewDataBinding {
    public final com.bumptech.glide.load.engine.d_2 loadingView;
    public ArrayList items;
    public final RecyclerView recyclerView;

    public ListBinding(Object obj, View view, RecyclerView recyclerView, com.bumptech.glide.load.engine.d_2 loadingView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }
}
