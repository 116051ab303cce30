/*
 * Holds a row's title TextView and icon ImageView, looked up once by id so that binding can set
 * them directly.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.dallavel.nmns.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.item_title)
    val iconView: ImageView = itemView.findViewById(R.id.item_icon)
}
