/*
 * Keeps one selector row's data binding together with the adapter that made it, so binding can
 * reach the item list through the holder.
 */
package app.evvivo.ar;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArGuiderBinding;

public final class ArGuiderHolder extends RecyclerView.ViewHolder {
    public final ArGuiderItemHolder adapter;
    public final ArGuiderBinding binding;

    public ArGuiderHolder(ArGuiderItemHolder arGuiderItemHolder, ArGuiderBinding arGuiderBinding) {
        super(arGuiderBinding.getRoot());
        this.adapter = arGuiderItemHolder;
        this.binding = arGuiderBinding;
    }
}
