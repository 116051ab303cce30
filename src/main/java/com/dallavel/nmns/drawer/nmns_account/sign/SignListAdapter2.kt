package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Context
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

class SignListAdapter2(
    private val fragment: CertListFragment,
    activity: FragmentActivity,
    private val items: List<EchelonLogItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = SignListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SignStatsHolder(this, binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val castHolder = holder as SignStatsHolder
        val item = items[position]
        castHolder.binding.apply {
            // An empty or blank acte_title adds nothing, so the label is the act title plus a
            // trailing space.
            val acteTitle = if (!item.acte_title.isNullOrBlank()) "(${item.acte_title})" else ""
            actTitle.text = "${item.act_title} $acteTitle"

            // A blank start date leaves whatever the recycled row last showed.
            if (!item.acte_start_date.isNullOrBlank()) {
                startDate.text = item.acte_start_date
            }
            // Both times must format or neither is shown; one failure keeps the previous text.
            try {
                val timeStart = TimeFormatter.format(item.acte_start_time)
                val timeEnd = TimeFormatter.format(item.acte_end_time)
                time.text = "$timeStart-$timeEnd"
            } catch (e: Exception) {
                // times that cannot be formatted leave the field unchanged
            }
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the button
            // shows.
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
            // listener; otherwise it is only greyed.
            if (!item.certificate_download_url.isNullOrBlank() && URLUtil.isValidUrl(item.certificate_download_url)) {
                downloadButton.setOnClickListener(CertItemClickListener(item, fragment))
            } else {
                // Greyed rows never reset the colour or clear a listener, so a recycled row keeps
                // the last state set on it.
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                downloadText.setTextColor(disColor)
                downloadIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
            if (!item.activity_ability_chart_url.isNullOrBlank() && URLUtil.isValidUrl(item.activity_ability_chart_url)) {
                // The last argument picks the chart: 0 for ability, 1 for attainment.
                abilityButton.setOnClickListener(SignChartClickListener(castHolder.adapter, item, fragment, 0))
            } else {
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                abilityText.setTextColor(disColor)
                abilityIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
            if (!item.activity_attainment_chart_url.isNullOrBlank() && URLUtil.isValidUrl(item.activity_attainment_chart_url)) {
                attainmentButton.setOnClickListener(SignChartClickListener(castHolder.adapter, item, fragment, 1))
            } else {
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                attainmentText.setTextColor(disColor)
                attainmentIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
            // Either a phone number or an email is enough to enable contact.
            if (!item.act_contact_number.isNullOrBlank() || !item.act_contact_email.isNullOrBlank()) {
                contactButton.setOnClickListener(CertItemClickListener(fragment, item))
            } else {
                val disColor = ContextCompat.getColor(context, R.color.sign_gray_1)
                contactText.setTextColor(disColor)
                contactIcon.setColorFilter(ContextCompat.getColor(context, R.color.sign_gray_1))
            }
        }
    }

}
