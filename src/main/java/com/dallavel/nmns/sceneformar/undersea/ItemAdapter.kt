/*
 * Feeds a RecyclerView a fixed list of three rows, each a label string paired with a drawable. The
 * rows are bound through ItemViewHolder into the R.layout.item view.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.dallavel.nmns.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter(activity: UnderSeaARActivity): RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * The labels are resolved from the activity once, at construction. Later changes to the list
     * are not announced to the RecyclerView by any shown code.
     */
    val items: ArrayList<Pair<String, Int>> = arrayListOf<Pair<String, Int>>(

    ).apply {
        add(Pair(activity.getString(R.string.conch), R.drawable.shell_ic))
        add(Pair(activity.getString(R.string.octopus), R.drawable.ic_avatar_2))
        add(Pair(activity.getString(R.string.toothfish), R.drawable.ic_avatar_1))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The position must lie within 0..2 for the three entries added above.
        val (title, icon) = items[position]
        holder.title.setText(title)
        holder.icon.setImageResource(icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
        return ItemViewHolder(view)
    }

}
