/*
 * Keeps one scan row's binding and its adapter, so onBindViewHolder reaches both the items and the
 * adapter's shared binding field.
 */
package app.evvivo.ar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ArScanViewHolder extends RecyclerView.ViewHolder {
    public final ArScanAdapter adapter;
    public final ViewDataBinding binding;

    public ArScanViewHolder(ArScanAdapter arScanAdapter, ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.adapter = arScanAdapter;
        this.binding = viewDataBinding;
    }
}
