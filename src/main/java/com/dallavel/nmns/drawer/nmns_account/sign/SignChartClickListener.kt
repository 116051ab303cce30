/*
 * Opens SignChartWebviewActivity for one log item. It passes the item as an extra, plus a
 * "key_type" of "ability" for mode 0 or "attainment" for any other mode.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.view.View
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem

class SignChartClickListener(
    private val parentFragmentHolder: CertListAdapter,
    private val item: EchelonLogItem,
    private val fragment: CertListFragment,
    private val mode: Int // 0: ability, 1: attainment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The adapter supplies the context for the intent and the fragment starts it. The
                // two branches differ only in the key_type value.
                Intent(parentFragmentHolder.context, SignChartWebviewActivity::class.java).apply {
                    // This putExtra overload needs EchelonLogItem to be Parcelable or
                    // Serializable.
                    putExtra("EchelonLogItem", item)
                    putExtra("key_type", "ability")
                }.let {
                    fragment.startActivity(it)
                }
            }
            else -> {
                Intent(parentFragmentHolder.context, SignChartWebviewActivity::class.java).apply {
                    putExtra("EchelonLogItem", item)
                    putExtra("key_type", "attainment")
                }.let {
                    fragment.startActivity(it)
                }
            }
        }

    }
}
