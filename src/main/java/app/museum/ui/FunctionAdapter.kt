/*
 * Shows a list of MenuFunction entries in a RecyclerView of image-and-title cells. Each cell is
 * inflated from item_column_img and held by a FunctionViewHolder that points back to this adapter.
 * Binding fills the title and icon, then attaches a click listener for that item.
 */
package app.museum.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.homepage.FunctionListFragment
import kotlin.jvm.internal.Ref
import java.util.ArrayList

class FunctionAdapter(
    val fragment: FunctionListFragment,
    val items: ArrayList<MenuFunction>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as FunctionViewHolder
        val adapter = itemViewHolder.adapter
        val item = adapter.items[position]

        itemViewHolder.titleView.text = item.title
        itemViewHolder.icon.setImageResource(item.imageRes)

        // A new LongRef is made on every bind, so each listener gets its own timing holder rather
        // than one shared by all rows.
        val clickTiming = Ref.LongRef()
        val listener = ActionClickListener(clickTiming, 9, item, adapter.fragment)
        itemViewHolder.root.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(fragment.getActivity())
            .inflate(R.layout.item_column_img, parent, false)

        return FunctionViewHolder(this, view)
    }
}
