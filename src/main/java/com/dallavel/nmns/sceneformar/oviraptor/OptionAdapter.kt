/*
 * Supplies a RecyclerView with three fixed options, each pairing a localized title with a drawable
 * icon, read once from the activity's resources. Rows are inflated from item_option and filled
 * through ItemViewHolder.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.dallavel.nmns.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.Pair

class OptionAdapter(activity: OviraptorARActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * One title and drawable resource id per adapter position; getItemCount reports its size, so
     * position indexes it directly.
     */
    private val items = mutableListOf<Pair<String, Int>>()

    init {
        // 각 항목에 대해 제목과 아이콘 리소스 ID를 추가합니다.
        items.add(Pair(activity.getString(R.string.egg), R.drawable.egg))
        items.add(Pair(activity.getString(R.string.p060), R.drawable.p060))
        items.add(Pair(activity.getString(R.string.w074), R.drawable.w074))
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_option, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns an ItemViewHolder for every
            // viewType.
            val itemHolder = holder as ItemViewHolder
            itemHolder.titleView.text = items[position].first
            itemHolder.iconView.setImageResource(items[position].second)
        }

        override fun getItemCount(): Int = items.size
}
