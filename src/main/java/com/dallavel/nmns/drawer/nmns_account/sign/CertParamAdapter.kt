/*
 * Lists certificate parameters for editing, one row per name in items plus a final row that saves
 * them. Each row shows a name with its value from certParamData. Edits go straight back into that
 * map, which the caller passes in and which SignClickListener2 reads by name when the save row is
 * tapped. The holder keeps a reference to the adapter, and binding reads items and the map through
 * it.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dallavel.nmns.R
import java.util.HashMap

class CertParamAdapter(val fragment: CertDataEditFragment, activity: FragmentActivity, val items: List<String>, val certParamData: HashMap<String, String>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * One extra row past the names holds the save action: with three names there are four rows,
     * indexes 0 to 2 for fields and 3 for the action.
     */
    override fun getItemCount() = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val itemHolder = holder as CertParamHolder
        val adapter = itemHolder.adapter
        val certParamItemList = adapter.items
        val itemCount = certParamItemList.size
        val binding = itemHolder.binding

        // Rows below items.size edit a parameter. The single row at items.size hides the name and
        // value views but keeps their space (INVISIBLE), and shows the action text instead.
        if(position < itemCount)
        {
            val item = adapter.items[position]
            (binding.e as TextView).visibility = View.VISIBLE
            val editText = binding.d as EditText
            editText.visibility = View.VISIBLE
            (binding.e as TextView).text = item
            // A name with no stored value sets null text, which shows an empty field.
            editText.setText(adapter.certParamData[item])
            (binding.c as TextView).visibility = View.GONE
        }
        else
        {
            (binding.e as TextView).visibility = View.INVISIBLE
            (binding.d as EditText).visibility = View.INVISIBLE
            val actionText = binding.c as TextView
            actionText.visibility = View.VISIBLE
            // The listener is set again on each bind of this row; type 0 makes SignClickListener2
            // collect the map and send it.
            actionText.setOnClickListener(SignClickListener2(adapter.fragment, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_cert_param_item, parent, false)
        // missingId is set before each lookup, so if a child is absent the exception names the
        // first view not found.
        var missingId = R.id.bt_save
        val actionText = ViewBindings.findChildViewById<TextView>(itemView, R.id.bt_save)
        if (actionText != null)
        {
            missingId = R.id.editText_cert_value
            val valueEdit = ViewBindings.findChildViewById<EditText>(itemView, R.id.editText_cert_value)
            if (valueEdit != null)
            {
                missingId = R.id.textView_cert_value
                val keyText = ViewBindings.findChildViewById<TextView>(itemView, R.id.textView_cert_value)
                if (keyText != null)
                {
                    val binding = com.bumptech.glide.load.engine.d_2(itemView as ConstraintLayout, actionText, valueEdit, keyText, 21, false)
                    val holder = CertParamHolder(this, binding)
                    // What is typed is kept under the row's name, as a row scrolled off is bound
                    // again to another name; the trailing action row has none.
                    valueEdit.doAfterTextChanged { text -> items.getOrNull(holder.bindingAdapterPosition)?.let { certParamData[it] = text.toString() } }
                    return holder
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
