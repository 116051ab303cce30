/*
 * Feeds a list of AR scan records to a RecyclerView, inflating each row from one data-bound
 * layout. On the first bind of position 0, binding variable 11 is set to true and that binding is
 * remembered. Each bind then hands the record, position and thumbnail view to a runnable on a new
 * background thread.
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
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScanInfoAdapter extends RecyclerView.Adapter {

    public final ArrayList items;

    public final SimpleArFragment fragment;

    public final HashMap cache = new HashMap();

    /**
     * Stays null until position 0 is bound. Once it is set, later binds of position 0 leave it and
     * the variable unchanged.
     */
    public ViewDataBinding firstBinding;

    public ScanInfoAdapter(SimpleArFragment fragment, ArrayList scanInfoList) {
        this.fragment = fragment;
        this.items = scanInfoList;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Every position returns the same layout id, and onCreateViewHolder receives it as viewType
     * and inflates it directly.
     */
    public int getItemViewType(int position) {
        return R.layout.fragment_simple_ar_recycler_item;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;

        // Reads through the holder's adapter reference, which is this adapter because
        // onCreateViewHolder passes this.
        ArScanInfo scanInfo = (ArScanInfo) bindingViewHolder.adapter.items.get(position);

        if (bindingViewHolder.adapter.firstBinding == null) {
            if (position == 0) {
                bindingViewHolder.binding.setVariable(11, true);
                bindingViewHolder.adapter.firstBinding = bindingViewHolder.binding;
            }
        }

        ImageView thumbCardView = bindingViewHolder.itemView.findViewById(R.id.ar_thumb_card);
        // The image view is found on the UI thread and passed in, and a fresh thread is started on
        // each bind, so the runnable's work runs off the UI thread.
        new Thread(new DrawerEventRunnable(bindingViewHolder, scanInfo, position, thumbCardView, 5)).start();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        BindingViewHolder viewHolder = new BindingViewHolder(this, binding);
        return viewHolder;
    }
}
