/*
 * Holds an inflated data binding together with the adapter that created it, so bind code can reach
 * the row's views and the adapter's list.
 */
package app.evvivo.ar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ScanInfoAdapter adapter;

    public final ViewDataBinding binding;

    public BindingViewHolder(ScanInfoAdapter adapter, ViewDataBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
