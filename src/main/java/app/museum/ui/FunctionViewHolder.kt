/*
 * Keeps one function cell's root view and its owning adapter, plus the icon and title views, which
 * are looked up once at construction.
 */
package app.museum.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.R

class FunctionViewHolder(
    val adapter: FunctionAdapter,
    val root: View,
) : RecyclerView.ViewHolder(root) {

    val icon: ImageView = root.findViewById(R.id.ivFunctionImage)
    val titleView: TextView = root.findViewById(R.id.tilteText)
}
