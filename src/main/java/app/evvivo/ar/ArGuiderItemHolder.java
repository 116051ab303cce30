/*
 * Shows a list of ArGuiderData as rows of the guider's selector list. Each holder carries the
 * adapter and its binding, so onBindViewHolder reads the item through the holder's adapter, sets
 * it as the binding's data and installs a click listener built from the row position and the
 * holder.
 */
package app.evvivo.ar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArGuiderBinding;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogClickListener;
import com.dallavel.nmns.model.ArGuiderData;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;

import java.util.List;

/**
 * Every row uses the single ar_guider_simple_selector_item layout, whose id is also passed as the view type.
 */
public final class ArGuiderItemHolder extends RecyclerView.Adapter {
    public final ArGuiderFragment fragment;
    public final List<ArGuiderData> items;

    public ArGuiderItemHolder(ArGuiderFragment arGuiderFragment, List<ArGuiderData> list) {
        this.fragment = arGuiderFragment;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return R.layout.ar_guider_simple_selector_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArGuiderHolder arGuiderHolder = (ArGuiderHolder) viewHolder;
        ArGuiderItemHolder adapter = arGuiderHolder.adapter;
        // The position must lie within items, or List.get throws IndexOutOfBoundsException.
        ArGuiderData data = adapter.items.get(i);
        ArGuiderBinding arGuiderBinding = arGuiderHolder.binding;
        arGuiderBinding.setData(data);
        adapter.items.get(i).getTitle();
        // A new listener on each bind captures the current position, so a recycled row reports the
        // position it now shows.
        arGuiderBinding.setClickListener(new DialogClickListener(i, 2, arGuiderHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the layout id returned by getItemViewType, and false leaves attaching the row to
        // RecyclerView.
        return new ArGuiderHolder(this, (ArGuiderBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false));
    }
}
