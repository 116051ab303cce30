/*
 * Shows a list of ArScanInfo items as rows that all use the ar_pattern_selector_item layout. When
 * position 0 is bound while binding is still null, binding variable 11 is set to true on that row
 * and its binding is kept in binding. Because binding then stays non-null, later binds skip that
 * step. Each bind also starts a new thread running DrawerEventRunnable with the holder, the item,
 * the position and the row's pattern image view.
 */
package app.evvivo.ar;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DrawerEventRunnable;
import com.dallavel.nmns.model.ArScanInfo;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArScanAdapter extends RecyclerView.Adapter {
    public final HashMap cache = new HashMap();
    /**
     * Binding of the row that was marked on first bind; null until position 0 is first bound.
     */
    public ViewDataBinding binding;
    public final ArGuiderFragment fragment;
    public final ArrayList items;

    public ArScanAdapter(ArGuiderFragment arGuiderFragment, ArrayList arrayList) {
        this.fragment = arGuiderFragment;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return R.layout.ar_pattern_selector_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArScanViewHolder arScanViewHolder = (ArScanViewHolder) viewHolder;
        ArScanAdapter adapter = arScanViewHolder.adapter;
        ArScanInfo arScanInfo = (ArScanInfo) adapter.items.get(i);
        // The first bound item is marked as the selected one
        if (adapter.binding == null && i == 0) {
            arScanViewHolder.binding.setVariable(11, Boolean.TRUE);
            adapter.binding = arScanViewHolder.binding;
        }
        // One thread is started per bind, so scrolling back to a row starts another thread for the
        // same image view.
        new Thread(new DrawerEventRunnable(arScanViewHolder, arScanInfo, i, (ImageView) arScanViewHolder.itemView.findViewById(R.id.pattern), 4)).start();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the layout id returned by getItemViewType.
        return new ArScanViewHolder(this, DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false));
    }
}
