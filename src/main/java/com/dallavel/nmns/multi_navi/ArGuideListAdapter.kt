/*
 * Lists AR guides in a RecyclerView, one row per ArGuiderData, and each row holds its own nested
 * thumbnail list built by ExhibitItemPresenter from that guide's patterns. The companion's
 * openGuiderFragment is the way out of the list. It packs a sample loaded through
 * MuseumDataManager together with the chosen guide into the arguments of a new ArGuiderFragment,
 * then hands that fragment to the host MainTabActivity. The host must be a MainTabActivity, or the
 * cast there throws.
 */
package com.dallavel.nmns.multi_navi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.ArGuiderData
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment
import com.dallavel.nmns.evvivo_ar.util.SampleCategory
import app.databinding.GuiderListBinding

class ArGuideListAdapter(
    val fragment: ArGuideListFragment,
    val items: ArrayList<ArGuiderData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Does nothing when the list fragment is detached and has no activity.
         */
        fun openGuiderFragment(owner: ArGuideListAdapter, guiderData: ArGuiderData?) {
            val hostActivity = owner.fragment.activity
            if (hostActivity != null) {
                val activity = hostActivity as MainTabActivity
                // Requires at least two loaded categories and at least one sample in the second
                // category, or the indexing below throws.
                val samples: java.util.ArrayList<SampleCategory> = MuseumDataManager.getInstance().loadSampleCategories(hostActivity.getBaseContext()) as java.util.ArrayList<SampleCategory>
                val sampleGuideCategory = samples[1]
                val sampleGuide = sampleGuideCategory.samples[0]
                val args = Bundle()
                args.putSerializable("sampleData", sampleGuide)
                args.putSerializable("ar guide data", guiderData)
                val f = ArGuiderFragment()
                f.setArguments(args)
                // 所有参数值都不可为空
                if (args.keySet() != null) {
                    // The !! on each value turns a null guiderData into a NullPointerException
                    // here, before the fragment is ever added.
                    for (key in args.keySet()) {
                        args.get(key)!!.javaClass
                    }
                }

                activity.addFragment(f)
            }
        }

    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        (holderItem as ExhibitViewHolder).let { holder ->
            val item: ArGuiderData = items[position] as ArGuiderData
            holder.binding.guiderData = item
            val owner = holder.owner
            val arGuideListFragment = owner.fragment
            // A fresh ExhibitItemPresenter is built on every bind, so a recycled row never shows
            // the previous guide's thumbnails.
            val presenter = ExhibitItemPresenter(
                arGuideListFragment,
                item.patterns
            )
            holder.binding.recyclerView.setAdapter(presenter)
            holder.binding.clickListener = ActionClickListener(owner.fragment, 7, owner, item)
        }
    }

     /**
      * viewType is the layout id returned by getItemViewType and is inflated directly, so every
      * row uses the same layout.
      */
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: GuiderListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return ExhibitViewHolder(this, binding)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.ar_guider_selector_item
    }

}
