/*
 * Holds one list row's thumbnail, title and subtitle views, each looked up once by id when the
 * holder is created.
 */
package com.dallavel.nmns.multi_navi

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.R

class ThemeGuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
    val titleText: TextView = itemView.findViewById(R.id.tv_title)
    val subtitleText: TextView = itemView.findViewById(R.id.tv_subtitle)
}
