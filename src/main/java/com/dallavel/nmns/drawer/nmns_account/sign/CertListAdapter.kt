/*
 * Binds a fixed list of EchelonLogItem records into rows inflated from SignListItemBinding. Each
 * row shows a title, a start date, a time range and four action buttons. The first
 * onCreateViewHolder call stores the layout's default text colours, and onBindViewHolder uses them
 * to restore buttons that a recycled row may have greyed out. The fragment's viewModel flags
 * decide whether the ability and attainment buttons are visible, while the item's own URLs or
 * contact fields decide whether each button is clickable. Click listeners are built fresh on every
 * bind from the item and the fragment.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem
import app.databinding.SignListItemBinding
import util.TimeFormatter

class CertListAdapter(
    private val fragment: CertListFragment,
    activity: FragmentActivity,
    private val items: List<EchelonLogItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used only to resolve the grey colour for disabled buttons.
     */
    val context: Context = activity
    /**
     * Null until the first row is inflated; afterwards it holds the layout's untouched colour, so
     * a greyed, recycled row can be returned to normal.
     */
    private var downloadTextColors: ColorStateList? = null
    private var abilityTextColors: ColorStateList? = null
    private var attainmentTextColors: ColorStateList? = null
    private var contactTextColors: ColorStateList? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = SignListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // A freshly inflated row still has its layout colours, so reading them here, once, gives
        // the originals; the four fields are always set together, so checking one is enough.
        if (downloadTextColors == null) {
            downloadTextColors = binding.downloadText.textColors
            abilityTextColors = binding.abilityText.textColors
            attainmentTextColors = binding.attainmentText.textColors
            contactTextColors = binding.contactText.textColors
        }
        // The holder keeps this adapter so that binding can reach fragment.viewModel through it.
        return SignStatsHolder(this, binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns SignStatsHolder.
        val castHolder = holder as SignStatsHolder
        val item = items[position]
        castHolder.binding.apply {
            // For act_title "Tour" and acte_title "Morning" the title reads "Tour (Morning)"; with
            // a blank acte_title it reads "Tour " with a trailing space.
            val acteTitle = if (!item.acte_title.isNullOrBlank()) "(${item.acte_title})" else ""
            actTitle.text = "${item.act_title} $acteTitle"

            // A blank start date clears the field.
            if (!item.acte_start_date.isNullOrBlank()) {
                startDate.text = item.acte_start_date
            } else {
                startDate.text = ""
            }
            // Both times must format or neither is shown; one failure clears the field.
            try {
                val timeStart = TimeFormatter.format(item.acte_start_time)
                val timeEnd = TimeFormatter.format(item.acte_end_time)
                time.text = "$timeStart-$timeEnd"
            } catch (e: Exception) {
                // times that cannot be formatted clear the field
                time.text = ""
            }
            // INVISIBLE rather than GONE keeps the button's space, so the other buttons do not
            // shift from row to row.
            if (castHolder.adapter.fragment.viewModel.enabled) {
                abilityButton.visibility = View.VISIBLE
            } else {
                abilityButton.visibility = View.INVISIBLE
            }
            if (castHolder.adapter.fragment.viewModel.ready) {
                attainmentButton.visibility = View.VISIBLE
            } else {
                attainmentButton.visibility = View.INVISIBLE
            }
            // A URL must be non-blank and pass URLUtil.isValidUrl before the button gets a
            // listener; otherwise it is greyed and its listener cleared.
            if (!item.certificate_download_url.isNullOrBlank() && URLUtil.isValidUrl(item.certificate_download_url)) {
                // Here the item comes before the fragment, the reverse of the order in the contact
                // button's listener below.
                downloadButton.setOnClickListener(CertItemClickListener(item, fragment))
                downloadTextColors?.let { downloadText.setTextColor(it) }
                downloadIcon.clearColorFilter()
            } else {
                // Greyed rows have their listener cleared, and enabled rows get their original
                // colours back, so a recycled row keeps no earlier state.
                downloadButton.setOnClickListener(null)
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                downloadText.setTextColor(disColor)
                downloadIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
            if (!item.activity_ability_chart_url.isNullOrBlank() && URLUtil.isValidUrl(item.activity_ability_chart_url)) {
                // The last argument, 0 here and 1 for the attainment button, is the only thing
                // telling the two chart listeners apart.
                abilityButton.setOnClickListener(SignChartClickListener(castHolder.adapter, item, fragment, 0))
                abilityTextColors?.let { abilityText.setTextColor(it) }
                abilityIcon.clearColorFilter()
            } else {
                abilityButton.setOnClickListener(null)
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                abilityText.setTextColor(disColor)
                abilityIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
            if (!item.activity_attainment_chart_url.isNullOrBlank() && URLUtil.isValidUrl(item.activity_attainment_chart_url)) {
                attainmentButton.setOnClickListener(SignChartClickListener(castHolder.adapter, item, fragment, 1))
                attainmentTextColors?.let { attainmentText.setTextColor(it) }
                attainmentIcon.clearColorFilter()
            } else {
                attainmentButton.setOnClickListener(null)
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                attainmentText.setTextColor(disColor)
                attainmentIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
            // Either a phone number or an email enables contact, and neither is checked for
            // format, unlike the URL buttons.
            if (!item.act_contact_number.isNullOrBlank() || !item.act_contact_email.isNullOrBlank()) {
                contactButton.setOnClickListener(CertItemClickListener(fragment, item))
                contactTextColors?.let { contactText.setTextColor(it) }
                contactIcon.clearColorFilter()
            } else {
                contactButton.setOnClickListener(null)
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                contactText.setTextColor(disColor)
                contactIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
        }
    }

}
