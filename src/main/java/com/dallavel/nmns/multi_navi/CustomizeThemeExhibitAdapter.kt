/*
 * RecyclerView adapter that lists an array of exhibits for the customize-theme screen, binding
 * each row through data binding. getItemViewType returns a layout resource id, and
 * onCreateViewHolder inflates whatever id it receives, so the row layout is chosen in one place.
 * Each bound row gets its exhibit, its position, a fixed thumbnail and a click listener carrying
 * the fragment and the holder.
 */
package com.dallavel.nmns.multi_navi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseExhibitBinding
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.model.building.Exhibit

class CustomizeThemeExhibitAdapter(val fragment: CustomizeThemeGuideFragment,
                      val exhibits: Array<Exhibit>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout id from getItemViewType. With a null parent, the row root's XML
        // layout params are not resolved against the RecyclerView.
        val binding: BaseExhibitBinding  =
                DataBindingUtil.inflate(inflater, viewType, null, false)
        return CustomizeThemeExhibitViewHolder(this, binding)
    }

    override fun getItemCount(): Int {
        return exhibits.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CustomizeThemeExhibitViewHolder
        // Exhibits are read through the holder's adapter reference, which onCreateViewHolder sets
        // to this adapter.
        val adapter = holder.adapter
        val exhibit = adapter.exhibits[position]
        val listItemBinding = holder.binding
        listItemBinding.setExhibit(exhibit)
        listItemBinding.setPosition(position)
        // Every row shows the same bookmark drawable, whatever its exhibit.
        listItemBinding.thumbImage.setImageResource(R.drawable.custom_bookmark_button)
        listItemBinding.root.setOnClickListener(MultiActionClickListener(6, adapter.fragment, holder))
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.exhibits_list_item_view
    }
}
