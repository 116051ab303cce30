/*
 * Looks up the title and icon views of one row once, so binding does not search the layout again.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.dallavel.nmns.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
    /**
     * If the id is missing from the layout, the assignment to this non-null type throws.
     */
    val title: TextView = itemView.findViewById(R.id.title)
    val icon: ImageView = itemView.findViewById(R.id.icon)
}
