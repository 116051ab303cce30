/*
 * Shows a fixed strip of four thumbnail slots for one guide's scan infos. Slots past the end of
 * the list are bound invisible, so the strip keeps its width. Each visible slot gets a placeholder
 * colour at once, while a new ArGuideImageTask thread loads the image into it.
 */
package com.dallavel.nmns.multi_navi

import android.widget.ImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.R
import com.dallavel.nmns.model.ArScanInfo

class ExhibitItemPresenter(
    val fragment: ArGuideListFragment,
    val arScanInfos: ArrayList<ArScanInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val imageCache: HashMap<Any, Any> = HashMap()

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        val holder = holderItem as BindingViewHolder
        val owner = holder.presenter
        val arGuideConverted: Int = owner.arScanInfos.size
        val binding: ViewDataBinding = holder.binding
        // With two infos, positions 2 and 3 land here and stay invisible; with more than four,
        // only the first four are ever shown.
        if (position >= arGuideConverted) {
            binding.root.visibility = View.INVISIBLE
        } else {
            // Visibility is set on both branches because a recycled holder may still carry the
            // other state.
            binding.root.visibility = View.VISIBLE
            val imageView = holder.itemView.findViewById<ImageView>(R.id.overlay_image)
            if (binding.root.context != null) {
                imageView.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.food_detail_placeholder_background_color
                    )
                )
            }
            val exhibitData: ArScanInfo = owner.arScanInfos.get(position)
            // A new thread starts on every bind, including rebinds of the same slot.
            Thread(
                ArGuideImageTask(
                    exhibitData,
                    owner.fragment,
                    owner,
                    position,
                    imageView,
                    1
                )
            ).start()
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BindingViewHolder(this, binding)
    }

    override fun getItemCount(): Int {
        // Fixed at four, whatever the size of the list.
        return 4
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_thumbnail
    }

}
